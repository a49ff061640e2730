/*
 * Binds one red-packet or notification JSON row to the cell's views. The sender object "sbj"
 * supplies the avatar, the name and the avatar's tap. The row's own fields supply the text, gold,
 * time and row tap. Whether the row has a "score" key decides which delete kind a long press
 * sends.
 */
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
		// A missing "sbj" marks a system row: the name falls back to the fixed label, and the
		// avatar tap gets a null route.
		JsonObject user = item.getJSONObject("sbj");
		String name = user == null ? "系统消息" : user.getString("name");
		showImage(imageView, iconUrl(user), true);
		openOnClick(imageView, user == null ? null : user.getString("next"), name);
		setText(nameText, name);
		String msg = item.getString("msg");
		// A packet's own "msg" wins; when it is null or empty, as for notifications, "desc" is
		// shown instead.
		setText(contentText, TextUtils.isEmpty(msg) ? item.getString("desc") : msg);
		// Only the presence of the key counts, not its value, so a packet whose "score" is 0 is
		// still treated as a packet.
		boolean packet = item.containsKey("score");
		showText(goldText, packet ? "+" + item.getString("score") + "金币" : null);
		setText(timeText, item.getString("ts"));
		openOnClick(this, item.getString("next"), name);
		if (packet) {
			setOnLongClickListener(new MessageDeleteListener(MessageDeleteCallback.EXCHANGE, item.getString("id")));
		} else if (item.getBooleanValue("canDel")) {
			setOnLongClickListener(new MessageDeleteListener(MessageDeleteCallback.MESSAGE, item.getString("id")));
		} else {
			// Rows are reused, so an earlier row's listener must be cleared here; setting a null
			// listener alone does not turn long-clickable off, hence the second call.
			setOnLongClickListener(null);
			setLongClickable(false);
		}
	}
}
