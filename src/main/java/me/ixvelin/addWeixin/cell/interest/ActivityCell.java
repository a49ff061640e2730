/*
 * Binds a topic row: icon and name from the item, a second line built from "desc" and "num", and a
 * tap route from "next" with the name as its title.
 */
package me.ixvelin.addWeixin.cell.interest;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.json.JsonObject;

import me.ixvelin.addWeixin.cell.base.BaseJsonCell;

/**
 * Row of the discover list: an activity (a topic people post cards in) with its picture, its name
 * and its description with the number of cards. A tap opens the topic's card list.
 */
public class ActivityCell extends BaseJsonCell {

	public ActivityCell(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onBind(JsonObject item, int position) {
		String name = item.getString("name");
		showImage(imageView, iconUrl(item), false);
		setText(nameText, name);
		StringBuilder content = new StringBuilder();
		String desc = item.getString("desc");
		if (!TextUtils.isEmpty(desc)) {
			content.append(desc);
		}
		// The count depends on the key being present: "num" 0 still reads "0张卡片", while a missing
		// key adds nothing. For example, desc "Cats" and num 12 give "Cats  12张卡片", two spaces
		// apart.
		if (item.containsKey("num")) {
			if (content.length() > 0) {
				content.append("  ");
			}
			content.append(item.getIntValue("num")).append("张卡片");
		}
		setText(contentText, content);
		openOnClick(this, item.getString("next"), name);
	}
}
