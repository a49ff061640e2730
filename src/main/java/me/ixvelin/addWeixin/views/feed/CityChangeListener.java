/*
 * Returns 1 only when it updated the label; other events, or a missing label, give 0.
 */
package me.ixvelin.addWeixin.views.feed;

import me.ixvelin.addWeixin.event.EventListener;
import me.ixvelin.addWeixin.feedops.LocationHelper;

/**
 * Event 31 (a location fix named the city): shows the located city at the top of the picker.
 */
class CityChangeListener implements EventListener {
	final LocationListView view;

	CityChangeListener(LocationListView view) {
		this.view = view;
	}

	@Override
	public int onEvent(int eventType, EventListener sender, Object data) {
		// Without the label there is nothing to update, so the event counts as unhandled.
		if (eventType != 31 || view.userCityText == null) {
			return 0;
		}
		// The city is read from LocationHelper, not from the event's data.
		view.userCityText.setText(LocationHelper.city);
		return 1;
	}
}
