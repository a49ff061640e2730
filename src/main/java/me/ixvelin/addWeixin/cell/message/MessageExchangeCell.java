package me.ixvelin.addWeixin.cell.message;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.json.JsonObject;

import me.ixvelin.addWeixin.cell.base.BaseJsonCell;

/**
 * Row of cell_message_wx_exchange: a red packet the user received ({sbj, score, msg, desc, ts,
 * next}: who sent it, its message and its gold) or a notification ({sbj, desc, ts, next}). A tap
 * opens the row's route (the sender's home); a long press deletes a packet, or a notification the
 * list allows to delete ("canDel"). The avatar opens the sender's home.
 */
public class MessageExchangeCell extends BaseJsonCell {

	public MessageExchangeCell(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onBind(JsonObject item, int position) {
		JsonObject user = item.d("sbj");
		String name = user == null ? "系统消息" : user.l("name");
		showImage(imageView, iconUrl(user), true);
		openOnClick(imageView, user == null ? null : user.l("next"), name);
		setText(nameText, name);
		String msg = item.l("msg");
		setText(contentText, TextUtils.isEmpty(msg) ? item.l("desc") : msg);
		boolean packet = item.containsKey("score");
		showText(goldText, packet ? "+" + item.l("score") + "金币" : null);
		setText(timeText, item.l("ts"));
		openOnClick(this, item.l("next"), name);
		if (packet) {
			setOnLongClickListener(new MessageDeleteListener(MessageDeleteCallback.EXCHANGE, item.l("id")));
		} else if (item.f("canDel")) {
			setOnLongClickListener(new MessageDeleteListener(MessageDeleteCallback.MESSAGE, item.l("id")));
		} else {
			setOnLongClickListener(null);
			setLongClickable(false);
		}
	}
}
