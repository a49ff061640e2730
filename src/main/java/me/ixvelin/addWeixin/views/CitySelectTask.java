/*
 * Applies a city pick: reads "name" from the event's JSON, shows it in the city label, stores it
 * as the cityName request parameter and reloads the view's data.
 */
package me.ixvelin.addWeixin.views;

import com.alibaba.fastjson.JSONObject;

class CitySelectTask implements Runnable
{
	final CityRecommendCallback eventHandler;
	final Object data;

	CitySelectTask(CityRecommendCallback eventHandler, Object data)
	{
		this.eventHandler = eventHandler;
		this.data = data;
	}

	public void run()
	{
		String cityName = ((JSONObject) this.data).getString("name");
		this.eventHandler.view.cityNameView.setCityName(cityName);

		this.eventHandler.view.viewHandler.getRequestParams().put("cityName",
				cityName, true);

		// The parameter is written before refreshData so the reload uses the new city.
		this.eventHandler.view.refreshData();
	}
}
