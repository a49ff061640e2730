/*
 * Binds a notification or rating row. It builds the content line from whichever text field the row
 * has, and uses the author's route for the tap when the row has no route of its own.
 */
package me.ixvelin.addWeixin.cell.message;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.json.JsonObject;

import me.ixvelin.addWeixin.cell.base.BaseJsonCell;

/**
 * Row of cell_message_notifi: a notification ({sbj, desc, ts, next}) or a rating someone gave
 * ({sbj, typeName, cont, ts}). It shows who, what and when; a tap opens the row's route, or the
 * author's home when it has none. A long press deletes the notification when the list allows it
 * ("canDel").
 */
public class MessageNotifyCell extends BaseJsonCell {

	public MessageNotifyCell(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onBind(JsonObject item, int position) {
		JsonObject user = item.getJSONObject("sbj");
		String name = user == null ? "系统消息" : user.getString("name");
		String userNext = user == null ? null : user.getString("next");
		showImage(imageView, iconUrl(user), true);
		openOnClick(imageView, userNext, name);
		setText(nameText, name);
		String text = item.getString("desc");
		// Notifications carry "desc" and ratings carry "cont"; an empty "desc" falls through to
		// "cont".
		if (TextUtils.isEmpty(text)) {
			text = item.getString("cont");
		}
		String typeName = item.getString("typeName");
		if (!TextUtils.isEmpty(typeName)) {
			// The type name goes in front in brackets; with no text at all the line is the
			// bracketed name alone, e.g. typeName 好评 and no cont gives 【好评】.
			text = "【" + typeName + "】" + (text == null ? "" : text);
		}
		setText(contentText, text);
		setText(timeText, item.getString("ts"));
		String next = item.getString("next");
		// An empty row route falls back to the author's route, which is null for a system row.
		openOnClick(this, TextUtils.isEmpty(next) ? userNext : next, name);
		if (item.getBooleanValue("canDel")) {
			setOnLongClickListener(new MessageDeleteListener(MessageDeleteCallback.MESSAGE, item.getString("id")));
		} else {
			// Rows are reused, so the earlier listener and long-clickable state are both cleared
			// explicitly.
			setOnLongClickListener(null);
			setLongClickable(false);
		}
	}
}
