/*
 * Header for the city list that lays out hot cities in a grid of three per row. setData clears the
 * container and fills rows made by createRow. Each city is a fixed-width text view whose click
 * goes to CityClickListener with that city's JSON object. The container is found in
 * onFinishInflate, so setData needs an inflated view.
 */
package me.ixvelin.addWeixin.views.feed;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.TelbeVan.SweetShow.R;
import com.TelbeVan.SweetShow.camera.size.ScreenUtils;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

public class LocationHeaderView extends RelativeLayout {

	private LinearLayout hotCityContainer;

	public LocationHeaderView(Context context) {
		super(context);
	}

	public LocationHeaderView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public LocationHeaderView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	private LinearLayout createRow() {
		LinearLayout rowLayout = new LinearLayout(getContext());
		rowLayout.setOrientation(LinearLayout.HORIZONTAL);
		rowLayout.setGravity(Gravity.LEFT);
		// Each new row is appended to the container at once, before any cells are added to it.
		hotCityContainer.addView(rowLayout);
		return rowLayout;
	}

	// 设置热门城市
	public void setData(final JSONArray data) {
		// Null or empty input returns early and keeps the cities shown before.
		if (data == null || data.size() == 0) {
			return;
		}

		// 行数
		int lineNum = 0;

		// The row count is the size divided by three, rounded up: 7 cities give 7 / 3 + 1 = 3
		// rows.
		if (data.size() % 3 == 0) {
			// 行数
			lineNum = data.size() / 3;
		} else {
			lineNum = data.size() / 3 + 1;
		}

		hotCityContainer.removeAllViews();

		LinearLayout rowContainer = createRow();

		// 宽度
		int screenWidth = ScreenUtils.getScreenWidth(getContext());
		int leftMargin = getResources().getDimensionPixelOffset(
				R.dimen.imageMargin);
		int topMargin = getResources().getDimensionPixelOffset(
				R.dimen.imageMargin);
		// Three cells share the width left after twice the container's left padding and two gaps;
		// with 1080 px, 20 px padding and a 10 px margin, (1080 - 40 - 20) / 3 = 340 px.
		int cellWidth = (screenWidth - hotCityContainer.getPaddingLeft() * 2 - leftMargin * 2) / 3;

		int currentRow = 1;
		// i starts at 1 so that i % 3 == 0 marks the third cell of each row.
		for (int i = 1; i < data.size() + 1; i++) {

			TextView cityText = (TextView) LayoutInflater.from(getContext()).inflate(
					R.layout.hotcity_textview, rowContainer, false);
			final JSONObject city = data.getJSONObject(i - 1);
			cityText.setText(data.getJSONObject(i - 1).getString("name"));

			cityText.setPadding(0, topMargin, 0, topMargin);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					cellWidth, LayoutParams.WRAP_CONTENT);

			cityText.setOnClickListener(new CityClickListener(this, city));
			// The first two cells in a row get a right margin; the third ends without one.
			if (i % 3 != 0) {
				params.setMargins(0, 0, leftMargin, 0);
			}
			rowContainer.addView(cityText, params);

			if (i % 3 == 0) {
				// Every completed row except the last gets bottom padding, which spaces it from
				// the next row.
				if (currentRow < lineNum) {
					rowContainer.setPadding(0,0,0,getResources().getDimensionPixelOffset(R.dimen.imageMargin));

				}
				currentRow++;

				// A new row starts after each third cell, so 6 cities leave an empty third row at
				// the end.
				rowContainer = createRow();
			}
		}

	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		hotCityContainer = (LinearLayout) findViewById(R.id.hot_city_container);
	}
}
