/*
 * Chooses between its two row shapes by whether the item has "wechat". Both shapes share the
 * avatar, name and time. The WeChat shape sets a rating tap and a delete long press. The 点播 shape
 * builds its line with dianboText, sends a pending request to PublishDianboClickListener and
 * routes anything else to the item's "next".
 */
package me.ixvelin.addWeixin.cell.message;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.alibaba.fastjson.JSONObject;
import com.json.JsonObject;

import me.ixvelin.addWeixin.cell.base.BaseJsonCell;

/**
 * Row of cell_message_accpeted, used for two lists:
 * <ul>
 * <li>a 点播 asked of the user ({sbj, perform, require, price, state, desc, next}): who asked,
 * what and for how much gold. A tap on a pending one (state 0) opens the screen to perform it; a
 * done one opens the card it was performed in.</li>
 * <li>a WeChat id the user obtained ({sbj, wechat}): whose and the id. A tap opens the rating of
 * that user; a long press deletes the record.</li>
 * </ul>
 * The avatar opens the user's home.
 */
public class MessageAcceptedCell extends BaseJsonCell {

	public MessageAcceptedCell(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onBind(JsonObject item, int position) {
		JSONObject user = userOf(item);
		String name = user.getString("name");
		showImage(imageView, iconUrl(user), true);
		openOnClick(imageView, user.getString("next"), name);
		setText(nameText, name);
		setText(timeText, item.getString("ts"));
		// Cleared on every bind, so a row bound earlier as a WeChat record loses its delete long
		// press when rebound as a 点播; only the WeChat branch installs it again.
		setOnLongClickListener(null);
		setLongClickable(false);
		if (item.containsKey("wechat")) {
			setText(contentText, "微信号：" + item.getString("wechat"));
			setOnClickListener(new EvaluateClickListener(user));
			setOnLongClickListener(new MessageDeleteListener(MessageDeleteCallback.WX_ACCOUNT, item.getString("id")));
		} else {
			setText(contentText, dianboText(item));
			// A pending request needs a real "state" key equal to 0, because getIntValue gives 0
			// for a missing key too. A row without "state" opens its "next" instead.
			if (item.getIntValue("state") == 0 && item.containsKey("state")) {
				// The whole item is passed on as one JSON string.
				setOnClickListener(new PublishDianboClickListener(item.toJSONString()));
			} else {
				openOnClick(this, item.getString("next"), name);
			}
		}
	}

	/**
	 * "点播：唱歌，打赏20金币 · 待完成".
	 */
	static String dianboText(JSONObject item) {
		// For example, perform "唱歌", price "20", require "3分钟" and desc "待完成" give
		// "点播：唱歌，打赏20金币（3分钟） · 待完成". Every part except the leading "点播" is skipped when empty.
		StringBuilder builder = new StringBuilder("点播");
		String perform = item.getString("perform");
		if (!TextUtils.isEmpty(perform)) {
			builder.append('：').append(perform);
		}
		String price = item.getString("price");
		if (!TextUtils.isEmpty(price)) {
			builder.append("，打赏").append(price).append("金币");
		}
		String require = item.getString("require");
		if (!TextUtils.isEmpty(require)) {
			builder.append("（").append(require).append("）");
		}
		String desc = item.getString("desc");
		if (!TextUtils.isEmpty(desc)) {
			builder.append(" · ").append(desc);
		}
		return builder.toString();
	}
}
