/*
 * Opens the header's filter popup below the filter text, but only after setData has stored data,
 * so taps before binding do nothing.
 */
package me.ixvelin.addWeixin.views.message;

import android.view.View;

class FilterClickListener implements View.OnClickListener {
	final MessageHeaderFilterView view;

	FilterClickListener(MessageHeaderFilterView view) {
		this.view = view;
	}

	@Override
	public void onClick(View v) {
		if(view.data != null)
			view.showFilterPopup(view.filterText, view.filterView,view.popupWindow);
	}
}
