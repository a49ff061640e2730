package me.ixvelin.addWeixin.cell.base;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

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
		JsonObject user = userOf(item);
		String name = user.l("name");
		showImage(imageView, iconUrl(user), true);
		setText(nameText, name);
		setText(contentText, describe(item, user));
		String next = item.l("next");
		openOnClick(this, TextUtils.isEmpty(next) ? user.l("next") : next, name);
	}

	/**
	 * The item's "desc" (or "display"), else the user's location and profession.
	 */
	static String describe(com.a.a.e item, com.a.a.e user) {
		String text = item.l("desc");
		if (TextUtils.isEmpty(text)) {
			text = item.l("display");
		}
		if (TextUtils.isEmpty(text)) {
			String location = user.l("location");
			String profession = user.l("profession");
			StringBuilder builder = new StringBuilder();
			if (!TextUtils.isEmpty(location)) {
				builder.append(location);
			}
			if (!TextUtils.isEmpty(profession)) {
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
