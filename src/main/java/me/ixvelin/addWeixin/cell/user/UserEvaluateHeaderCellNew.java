/*
 * Writes one summary line of rating counts from the list's header object.
 */
package me.ixvelin.addWeixin.cell.user;

import android.content.Context;
import android.util.AttributeSet;

import com.json.JsonObject;

import me.ixvelin.addWeixin.cell.base.BaseJsonCell;

/**
 * Header of a user's ratings: how many there are and how many of each kind, from the list's info
 * {num, good, normal, bad}.
 */
public class UserEvaluateHeaderCellNew extends BaseJsonCell {

	public UserEvaluateHeaderCellNew(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onBind(JsonObject item, int position) {
		int good = item.getIntValue("good");
		int normal = item.getIntValue("normal");
		int bad = item.getIntValue("bad");
		// An explicit "num" wins even if it differs from the sum. Without it the counts are added,
		// e.g. good 5, normal 2, bad 1 gives 共8条评价; missing counts read as 0.
		int num = item.containsKey("num") ? item.getIntValue("num") : good + normal + bad;
		setText(contentText, "共" + num + "条评价    好评 " + good + " · 中评 " + normal + " · 差评 " + bad);
	}
}
