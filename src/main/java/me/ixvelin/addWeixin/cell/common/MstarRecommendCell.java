/*
 * Picks one picture URL for a recommended tile by a fixed fallback order, shows it without the
 * true flag the avatar rows pass, and writes a caption from the author or the item.
 */
package me.ixvelin.addWeixin.cell.common;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.json.JsonArray;
import com.json.JsonObject;

import me.ixvelin.addWeixin.cell.base.BaseJsonCell;

/**
 * Tile of the recommended grid: the card's picture (a video's cover with the play mark) and its
 * author's name. The adapter sets the tap.
 */
public class MstarRecommendCell extends BaseJsonCell {

	public MstarRecommendCell(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onBind(JsonObject item, int position) {
		// The URL is tried in order: the video cover, then the first image of "item", then the
		// author's icon, then the item's own icon. Each later step runs only while the URL is
		// still empty.
		String url = null;
		JsonObject video = item.getJSONObject("video");
		if (video != null) {
			url = iconUrl(video);
		}
		if (iconView != null) {
			// The play mark follows whether a video object exists, even when that video has no
			// cover and a later picture is shown. The null check allows layouts without the mark.
			iconView.setVisibility(video != null ? View.VISIBLE : View.GONE);
		}
		if (TextUtils.isEmpty(url)) {
			JsonArray images = item.getJSONArray("item");
			if (images != null && images.size() > 0) {
				url = images.getJSONObject(0).getString("url");
			}
		}
		JsonObject user = item.getJSONObject("sbj");
		if (TextUtils.isEmpty(url)) {
			url = iconUrl(user != null ? user : item);
		}
		showImage(imageView, url, false);
		// The caption is the author's name, or the item's own name when there is no "sbj". If that
		// is empty, "desc" is used instead.
		String name = user != null ? user.getString("name") : item.getString("name");
		if (TextUtils.isEmpty(name)) {
			name = item.getString("desc");
		}
		setText(nameText, name);
	}
}
