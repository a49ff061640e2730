/*
 * Points the same-city recommendation list at the city LocationHelper holds when the task runs,
 * and then reloads the list.
 */
package me.ixvelin.addWeixin.views;

import me.ixvelin.addWeixin.feedops.LocationHelper;

/**
 * Runs once the first location fix named a city: the same-city list switches to the located city
 * (label and "cityName" param) and reloads.
 */
class CityRecommendRefreshTask implements Runnable
{
	final CityRecommendCallback eventHandler;

	CityRecommendRefreshTask(CityRecommendCallback eventHandler)
	{
		this.eventHandler = eventHandler;
	}

	public void run()
	{
		CityRecommendView view = this.eventHandler.view;
		// The city is read when the task runs, not when it was posted, so the latest fix is used.
		String cityName = LocationHelper.city;
		// The view may have been torn down between the post and the run.
		if (view.viewHandler == null || view.viewHandler.getRequest() == null)
		{
			return;
		}
		view.cityNameView.setCityName(cityName);
		view.viewHandler.getRequestParams().put("cityName", cityName, true);
		// The reload comes after the param update, so the request goes out with the new city.
		view.refreshData();
	}
}
