/*
 * Serves both row shapes of the charts with one view. onBind tells them apart by whether "sbj" is
 * present, and gathers place, name, second line and avatar owner for either shape. It then fills
 * the views and sets the tap route. Callers that know the scroll state go through bind(item,
 * index, mode), which stores the mode before binding.
 */
package me.ixvelin.addWeixin.cell.common;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.alibaba.fastjson.JSONObject;
import com.json.JsonArray;
import com.json.JsonObject;

import me.ixvelin.addWeixin.cell.base.BaseJsonCell;
import me.ixvelin.addWeixin.image.InstrumentedDraweeView;

/**
 * Row of the charts. A chart of the overview ({name, next, users{item[], num}}) shows its place,
 * the avatar of its leader, its name and who leads it; a ranked user ({rank, sbj, display, next})
 * shows the rank, the avatar, the name and the score. A tap opens the row's route (the whole
 * chart, or the user's home).
 * <p>
 * In mode 1 (the list is flinging) no images are loaded and the avatar is cleared; the list
 * redraws its rows in mode 0 once it stops, which loads them.
 */
public class RankItemCell extends BaseJsonCell {

	/**
	 * Holds the last scroll mode given to the three-argument bind. 1 suppresses image loading and
	 * any other value loads the avatar. It keeps its old value when the row is bound through the
	 * other entry points.
	 */
	private int mode;

	public RankItemCell(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void bind(JSONObject item, int index, int mode) {
		// The mode is stored before binding so that onBind sees it during this same call.
		this.mode = mode;
		bindData(item, index);
	}

	@Override
	protected void onBind(JsonObject item, int position) {
		JsonObject user;
		String name;
		String content;
		String place;
		if (item.containsKey("sbj")) {
			user = item.getJSONObject("sbj");
			name = user.getString("name");
			content = item.getString("display");
			// A ranked user without "rank" shows its list position plus one, so position 0 shows
			// "1".
			place = item.containsKey("rank") ? item.getString("rank") : String.valueOf(position + 1);
		} else {
			JsonObject users = item.getJSONObject("users");
			JsonArray top = users == null ? null : users.getJSONArray("item");
			// The chart's avatar belongs to the first leader's "sbj". With no leaders, user stays
			// null, and that null is what the avatar lookup receives.
			user = top != null && top.size() > 0 ? top.getJSONObject(0).getJSONObject("sbj") : null;
			name = item.getString("name");
			content = leaders(top);
			// Overview charts are always numbered by position: position 2 shows "3".
			place = String.valueOf(position + 1);
		}
		setText(numText, place);
		setText(nameText, name);
		setText(contentText, content);
		if (mode == 1) {
			// Clearing the controller drops any image the row still showed from an earlier bind.
			// Other image view types are left as they are.
			if (imageView instanceof InstrumentedDraweeView) {
				((InstrumentedDraweeView) imageView).setController(null);
			}
		} else {
			showImage(imageView, iconUrl(user), true);
		}
		// This runs in both modes, so the tap route is set even while the list is flinging.
		openOnClick(this, item.getString("next"), name);
	}

	/**
	 * "A 120金币、B 80金币" for the leaders of a chart, or a note that nobody is ranked yet.
	 */
	private static String leaders(JsonArray top) {
		// A null or empty leader list gives the placeholder note instead of an empty line.
		if (top == null || top.size() == 0) {
			return "暂无上榜用户";
		}
		StringBuilder builder = new StringBuilder();
		// For example, leaders A with display "120金币" and B with "80金币" join as "A 120金币、B 80金币".
		// A leader without "sbj" adds an empty name but still gets its separator and score.
		for (int i = 0; i < top.size(); i++) {
			JsonObject row = top.getJSONObject(i);
			JsonObject user = row.getJSONObject("sbj");
			if (builder.length() > 0) {
				builder.append("、");
			}
			builder.append(user == null ? "" : user.getString("name"));
			String display = row.getString("display");
			if (!TextUtils.isEmpty(display)) {
				builder.append(' ').append(display);
			}
		}
		return builder.toString();
	}
}
