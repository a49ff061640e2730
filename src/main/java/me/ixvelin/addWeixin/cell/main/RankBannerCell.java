/*
 * Builds a sideways-scrolling strip of tiles from the banner array. The constructor creates the
 * one inner LinearLayout that a HorizontalScrollView may hold. setData clears that layout and
 * hides the view for a missing or empty array. Otherwise it adds one vertical tile per entry, with
 * an image loaded through FrescoImageLoader, a caption and a route listener. Tiles are created
 * anew on every bind.
 */
package me.ixvelin.addWeixin.cell.main;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.TelbeVan.SweetShow.R;
import com.json.JsonArray;
import com.json.JsonObject;

import me.ixvelin.addWeixin.cell.base.BaseJsonCell;
import me.ixvelin.addWeixin.cell.base.InterestCellView;
import me.ixvelin.addWeixin.cell.base.RouteClickListener;
import me.ixvelin.addWeixin.image.CacheableImageView;
import me.ixvelin.addWeixin.image.FrescoImageLoader;
import me.ixvelin.addWeixin.widget.request.ImageParams;

/**
 * The banner above the charts (the charts' info.banner[]: the activities with a chart, {name,
 * icon, next}): a strip of tiles with the activity's picture and name that scrolls sideways; a
 * tap opens the activity's ranking. Hidden when there are none.
 */
public class RankBannerCell extends HorizontalScrollView implements InterestCellView {

	/**
	 * The scroll view's only direct child; all tiles go into it, because a HorizontalScrollView
	 * accepts a single child.
	 */
	private LinearLayout strip;

	public RankBannerCell(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Built in the constructor, so the strip exists before any bind whether or not the view
		// came from XML.
		build();
	}

	private void build() {
		setHorizontalScrollBarEnabled(false);
		setBackgroundColor(getResources().getColor(R.color.white));
		strip = new LinearLayout(getContext());
		strip.setOrientation(LinearLayout.HORIZONTAL);
		int padding = getResources().getDimensionPixelSize(R.dimen.commonHalfMargin);
		// The same half margin pads all four sides and is reused below as the gap between tiles.
		strip.setPadding(padding, padding, padding, padding);
		addView(strip, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
	}

	@Override
	public void setData(Object data, int position) {
		strip.removeAllViews();
		// Only a fastjson JSONArray is wrapped; any other value counts as no banners and hides the
		// view.
		JsonArray banners = data instanceof com.alibaba.fastjson.JSONArray
				? JsonArray.asArray((com.alibaba.fastjson.JSONArray) data) : null;
		if (banners == null || banners.size() == 0) {
			setVisibility(View.GONE);
			return;
		}
		setVisibility(View.VISIBLE);
		// Tile images are thumbnail-size squares, and each caption is limited to the same width.
		int size = getResources().getDimensionPixelSize(R.dimen.image_thumbnail_size);
		int margin = getResources().getDimensionPixelSize(R.dimen.commonHalfMargin);
		for (int i = 0; i < banners.size(); i++) {
			JsonObject banner = banners.getJSONObject(i);
			String name = banner.getString("name");
			LinearLayout tile = new LinearLayout(getContext());
			tile.setOrientation(LinearLayout.VERTICAL);
			tile.setGravity(Gravity.CENTER_HORIZONTAL);
			CacheableImageView image = new CacheableImageView(getContext());
			tile.addView(image, new LinearLayout.LayoutParams(size, size));
			String url = BaseJsonCell.iconUrl(banner);
			// With no icon URL the image stays empty, but the tile still shows its caption and
			// takes taps.
			if (url != null) {
				FrescoImageLoader.getInstance().displayImage(new ImageParams(url), image);
			}
			TextView text = new TextView(getContext());
			text.setSingleLine(true);
			text.setGravity(Gravity.CENTER);
			text.setText(name == null ? "" : name);
			text.setTextColor(getResources().getColor(R.color.dark_black));
			text.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.m_size));
			tile.addView(text, new LinearLayout.LayoutParams(size, LinearLayout.LayoutParams.WRAP_CONTENT));
			tile.setOnClickListener(new RouteClickListener(banner.getString("next"), name));
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			// The gap goes only before tiles after the first, so the padding alone frames the
			// ends: three tiles have two gaps.
			if (i > 0) {
				params.leftMargin = margin;
			}
			strip.addView(tile, params);
		}
	}
}
