/*
 * Routes the EventBus events that IndividualInfoView registers to its setField and onSaved. A
 * return of 1 marks an event as handled, and 0 marks it as ignored.
 */
package me.ixvelin.addWeixin.views;

import com.alibaba.fastjson.JSONObject;
import me.ixvelin.addWeixin.event.EventListener;

/**
 * Events of the profile editor: 13 an occupation was picked (its name), 33 a city was picked
 * (a JSON object with "name"), 9 the profile was saved.
 */
class IndividualInfoEventListener implements EventListener
{
	final IndividualInfoView infoView;

	IndividualInfoEventListener(IndividualInfoView infoView)
	{
		this.infoView = infoView;
	}

	@Override
	public int onEvent(int eventType, EventListener sender, Object data)
	{
		// With no root view the screen is gone, so nothing is touched.
		if (infoView.getRootView() == null)
		{
			return 0;
		}
		// The type checks guard the casts. For example, event 13 with non-String data falls
		// through and returns 0.
		if (eventType == 13 && data instanceof String)
		{
			infoView.setField("profession", (String) data);
			return 1;
		} else if (eventType == 33 && data instanceof JSONObject)
		{
			infoView.setField("location", ((JSONObject) data).getString("name"));
			return 1;
		} else if (eventType == 9)
		{
			infoView.onSaved();
			return 1;
		}
		return 0;
	}
}
