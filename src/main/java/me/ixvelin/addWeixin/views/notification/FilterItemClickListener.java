/*
 * Handles a pick in the notification filter popup. The popup is closed first, so it closes even
 * when the lookup fails. The chosen name, filter.item[position] in the notice result JSON, is
 * stored as filter.select and as the filter param. An analytics event is logged and the list
 * reloads. Any exception is printed instead, and the reload is skipped.
 */
package me.ixvelin.addWeixin.views.notification;

import android.view.View;
import android.widget.AdapterView;

import me.ixvelin.addWeixin.feedops.AnalyticsHelper;

class FilterItemClickListener implements AdapterView.OnItemClickListener{
	final MessageView view;
	FilterItemClickListener(MessageView view){
		this.view = view;
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View itemView, int position,
			long id) {
				view.filterView.popupWindow.dismiss();
				try {
					String name = view.noticeRequest.getResultJson()
							.getJSONObject("filter")
							.getJSONArray("item").getJSONObject(position)
							.getString("name");
					view.noticeRequest.getResultJson().getJSONObject("filter")
							.put("select", name);
					view.noticeRequest.getParams().setParam("filter", name,
							true);
					AnalyticsHelper.trackEvent("notification_filt");
					view.refreshData();
				} catch (Exception e) {
					e.printStackTrace();
				}
			
	}
}
