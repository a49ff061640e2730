/*
 * Fills a user row from a list item. userOf picks the user object, whose name and icon fill the
 * name text and avatar. describe builds the second line from the item first and the user second.
 * The tap route prefers the item's own "next" over the user's. describe is static and
 * package-visible, so it needs no cell instance.
 */
package me.ixvelin.addWeixin.cell.base;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.alibaba.fastjson.JSONObject;
import com.json.JsonObject;

/**
 * Row of a user list: round avatar, name and a line about the user (the item's description, else
 * where they live and what they do). A tap opens the user's home.
 */
public class UserMainCell extends BaseJsonCell {

	public UserMainCell(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onBind(JsonObject item, int position) {
		JSONObject user = userOf(item);
		String name = user.getString("name");
		showImage(imageView, iconUrl(user), true);
		setText(nameText, name);
		setText(contentText, describe(item, user));
		String next = item.getString("next");
		// An empty or missing item route falls back to the user's "next", and the user's name is
		// passed along as the title.
		openOnClick(this, TextUtils.isEmpty(next) ? user.getString("next") : next, name);
	}

	/**
	 * The item's "desc" (or "display"), else the user's location and profession.
	 */
	static String describe(JSONObject item, JSONObject user) {
		String text = item.getString("desc");
		if (TextUtils.isEmpty(text)) {
			text = item.getString("display");
		}
		// This fallback runs only when both "desc" and "display" are empty. For example, location
		// "Beijing" and profession "student" give "Beijing · student". Either one alone gives just
		// that value, and neither gives "".
		if (TextUtils.isEmpty(text)) {
			String location = user.getString("location");
			String profession = user.getString("profession");
			StringBuilder builder = new StringBuilder();
			if (!TextUtils.isEmpty(location)) {
				builder.append(location);
			}
			if (!TextUtils.isEmpty(profession)) {
				// The separator is added only after a location was written, so a lone profession
				// has no leading dot.
				if (builder.length() > 0) {
					builder.append(" · ");
				}
				builder.append(profession);
			}
			text = builder.toString();
		}
		return text;
	}
}
