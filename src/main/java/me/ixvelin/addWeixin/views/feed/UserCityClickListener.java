/*
 * Reads the static LocationHelper.city at tap time and either posts it or starts locating again.
 */
package me.ixvelin.addWeixin.views.feed;

import android.app.Activity;
import android.view.View;

import com.json.JsonObject;

import me.ixvelin.addWeixin.event.EventBus;
import me.ixvelin.addWeixin.feedops.LocationHelper;
import me.ixvelin.addWeixin.util.StringUtils;
import me.ixvelin.addWeixin.util.ToastUtils;

/**
 * The located city at the top of the city picker: picks it like any other city (event 33). Before
 * a location fix there is none to pick, so locating is asked for again.
 */
class UserCityClickListener implements View.OnClickListener {
	final LocationListView view;

	UserCityClickListener(LocationListView view) {
		this.view = view;
	}

	@Override
	public void onClick(View v) {
		Activity activity = (Activity) view.getContext();
		String city = LocationHelper.city;
		// An empty city name means no location fix has arrived yet. The user gets a toast and
		// stays on the picker.
		if (StringUtils.isEmpty(city)) {
			ToastUtils.show(activity, "正在定位，请稍候");
			LocationHelper.startLocating();
			return;
		}
		JsonObject json = new JsonObject();
		json.put("name", city);
		// The event carries only {name: city}.
		EventBus.getInstance().post(33, json);
		// Going back closes the picker once the city is posted.
		activity.onBackPressed();
	}
}
