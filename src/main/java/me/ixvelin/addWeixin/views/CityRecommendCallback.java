/*
 * Reacts to bus events for CityRecommendView: event 33 hands its data to CitySelectTask, and event
 * 31 posts a single refresh once a located city is known; both run on the root view's queue.
 */
package me.ixvelin.addWeixin.views;

import me.ixvelin.addWeixin.event.EventListener;
import me.ixvelin.addWeixin.feedops.LocationHelper;

class CityRecommendCallback implements EventListener
{
	final CityRecommendView view;

	CityRecommendCallback(CityRecommendView view)
	{
		this.view = view;
	}

	@Override
	public int onEvent(int eventType, EventListener sender, Object data)
	{
		if (eventType == 33)
		{
			view.getRootView().post(new CitySelectTask(this, data));
		}
		else if (eventType == 31
				&& !view.loaded && LocationHelper.city.length() > 0)
		{
			view.getRootView().post(
					new CityRecommendRefreshTask(this));
			// Setting loaded stops later event 31s from posting another refresh.
			view.loaded = true;
		}
		// Returns 0 for every event, handled or not.
		return 0;
	}
}
