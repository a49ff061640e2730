package me.ixvelin.addWeixin.views.feed;

import android.app.Activity;
import android.view.View;

import com.json.e;

import me.ixvelin.addWeixin.event.EventBus;

/**
 * A city of the city picker (hot city or list row): posts it as event 33 (the JSON object with
 * "name") and leaves the picker.
 */
class CityClickListener implements View.OnClickListener {
	final View owner;
	final e city;

	CityClickListener(View owner, e city) {
		this.owner = owner;
		this.city = city;
	}

	@Override
	public void onClick(View v) {
		if (city == null) {
			return;
		}
		EventBus.getInstance().post(33, city);
		((Activity) owner.getContext()).onBackPressed();
	}
}
