/*
 * Header cell that shows a count with a "人" suffix and a filter label which, when tapped, opens a
 * popup of filter options. The child views and popup are built in onFinishInflate, so setData and
 * clicks rely on inflation having finished. setData feeds the "filter" object into the popup view.
 */
package me.ixvelin.addWeixin.views.message;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.TelbeVan.SweetShow.R;
import com.json.JsonObject;

import me.ixvelin.addWeixin.cell.base.InterestCellView;
import me.ixvelin.addWeixin.util.ViewUtils;
import me.ixvelin.addWeixin.views.feed.PopSortOrFilterView;

public class MessageHeaderFilterView extends RelativeLayout implements InterestCellView {
	
	JsonObject data;
	TextView filterText;
	private TextView numText;
	public PopSortOrFilterView filterView;
	public PopupWindow popupWindow;
	
	public MessageHeaderFilterView(Context context) {
		super(context);
	}

	public MessageHeaderFilterView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Worked example: a button at screen x 500, y 200, width 100 and height 50, with popup width
	 * 300 and margin 10, gives x = 500 - 300 + 100 + 10 = 310 and y = 200 + 50 + 10 = 260. The
	 * popup's right edge then sits one margin to the right of the button's.
	 */
	public void showFilterPopup(View button,View dropDown,PopupWindow popupWindow){
		ViewUtils.measure(dropDown);
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
		
		int[] location = new int[2];
		button.getLocationOnScreen(location);
		popupWindow.showAtLocation(button, 
				Gravity.NO_GRAVITY, 
				location[0] - getResources().getDimensionPixelSize(R.dimen.feed_sort_or_filter_width) + button.getWidth() + getResources().getDimensionPixelSize(R.dimen.imageMargin),
				location[1] + button.getHeight() + getResources().getDimensionPixelSize(R.dimen.imageMargin) );
	}

	@Override
	public void setData(Object data, int position) {
		// A missing key or a non-JsonObject input is printed and ignored, leaving any fields set
		// earlier in place.
		try {
			this.data = (JsonObject) data;
			JsonObject filterJson = this.data.getJSONObject("filter");
			filterView.setData(filterJson);
			numText.setText(this.data.getString("num") + "人");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		numText = (TextView)findViewById(R.id.num);
		filterText = (TextView)findViewById(R.id.filter);
		filterView = (PopSortOrFilterView)inflate(getContext(), R.layout.view_popwindow_sort_or_filter, null);
		popupWindow = new PopupWindow(filterView,getResources().getDimensionPixelSize(R.dimen.feed_sort_or_filter_width),LayoutParams.WRAP_CONTENT);
		filterText.setOnClickListener(new FilterClickListener(this));
	}

	
}
