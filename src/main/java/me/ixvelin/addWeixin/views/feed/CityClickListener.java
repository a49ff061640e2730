/*
 * Sends a picked city to the listeners of event 33, such as IndividualInfoEventListener, and then
 * closes the picker.
 */
package me.ixvelin.addWeixin.views.feed;

import android.app.Activity;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import me.ixvelin.addWeixin.event.EventBus;

/**
 * A city of the city picker (hot city or list row): posts it as event 33 (the JSON object with
 * "name") and leaves the picker.
 */
class CityClickListener implements View.OnClickListener {
	/**
	 * Used only for its context, which must be an Activity.
	 */
	final View owner;
	final JSONObject city;

	CityClickListener(View owner, JSONObject city) {
		this.owner = owner;
		this.city = city;
	}

	@Override
	public void onClick(View v) {
		// A row bound without a city does nothing.
		if (city == null) {
			return;
		}
		// The whole city object is posted; listeners read its "name".
		EventBus.getInstance().post(33, city);
		((Activity) owner.getContext()).onBackPressed();
	}
}
