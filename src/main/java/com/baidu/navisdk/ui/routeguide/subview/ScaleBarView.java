/*
 * Draws the map scale bar: the constructor binds the container, label and bar views, and
 * updateScale reads screen width, zoom level and units per pixel from the RouteGuideMapController
 * singleton. It then picks a scale distance whose bar fits half the screen, writing the label and
 * bar width. applyTheme sets day or night colors, and show/hide toggle the container.
 */
package com.baidu.navisdk.ui.routeguide.subview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.TelbeVan.SweetShow.R;
import com.baidu.navisdk.ui.routeguide.control.RouteGuideMapController;
import com.baidu.navisdk.util.common.LogUtil;
import com.baidu.navisdk.util.jar.JarUtils;

public class ScaleBarView {

	private RelativeLayout container = null;
	private TextView distanceText = null;
	private TextView scaleIndicator = null;

	private Context context;

	public ScaleBarView(Context context, View parent) {
		super();
		this.context = context;

		container = (RelativeLayout) parent
				.findViewById(R.id.relative_scaler_container);
		distanceText = (TextView) parent.findViewById(R.id.scaler_text);
		scaleIndicator = (TextView) parent.findViewById(R.id.scaler_indicator);

	}

	public void updateScale() {
		int pixels = RouteGuideMapController.getInstance().getScreenWidth();
		int level = RouteGuideMapController.getInstance().getZoomLevel();
		double unitsPerPixel = RouteGuideMapController.getInstance().getUnitsPerPixel();

		int distance = RouteGuideMapController.getScaleDistance(level);
		
		LogUtil.e("Meter", "room updateScale dis=" + distance + " level=" + level + " u=" + unitsPerPixel);

		// Double division, then rounded up to whole pixels: distance 200 at 0.5 units per pixel
		// gives 400 px. A zero unitsPerPixel gives Infinity, which the int cast turns into
		// Integer.MAX_VALUE.
		int size = (int) Math.ceil(distance / unitsPerPixel);

		// step through the levels until the scale bar fits into half of the width
		while ((size > (pixels / 2)) && (level >= 3) && (level <= 19)) {
			level++;
			distance = RouteGuideMapController.getScaleDistance(level);

			size = (int) Math.ceil(distance / unitsPerPixel);
		}

		String distanceString = "";
		// Integer division truncates kilometers: 1500 shows as "1" plus the km unit.
		if (distance >= 1000) {
			distanceString = (distance / 1000) + JarUtils.getResources().getString(R.string.map_unit_km);
		} else {
			distanceString = distance + JarUtils.getResources().getString(R.string.map_unit_m);
		}
		distanceText.setText(distanceString);
		scaleIndicator.setWidth(size);
	}

	@SuppressLint("NewApi")
	public void applyTheme(boolean isDay) {
		if (distanceText != null) {
			
			int r;
			int g;
			int b;
			if (isDay) {
				r = 54;
				g = 58;
				b = 62;
			} else {
				r = 239;
				g = 240;
				b = 240;
			}

			distanceText.setTextColor(Color.rgb(r, g, b));
		}
		
		if (scaleIndicator != null) {
			scaleIndicator.setBackgroundDrawable(isDay ? JarUtils.getResources().getDrawable(R.drawable.icon_pager_indicator_white)
					: JarUtils.getResources().getDrawable(R.drawable.icon_pager_indicator_white_nor));
		}
		
	}

	public void show() {
		if (container != null) {
			container.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * GONE removes the container from layout, so surrounding views can take its space.
	 */
	public void hide() {
		if (container != null) {
			container.setVisibility(View.GONE);
		}
	}
}
