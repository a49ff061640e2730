/*
 * Routes four EventBus events for MessageExchangeView to posted tasks: 30 removes an item by id,
 * 26 refreshes and switches the parent tab, and 36 and 37 both refresh the list.
 */
package me.ixvelin.addWeixin.views.message;

import me.ixvelin.addWeixin.event.EventListener;

class ExchangeEventListener implements EventListener {
	final MessageExchangeView view;

	ExchangeEventListener(MessageExchangeView view) {
		this.view = view;
	}

	@Override
	public int onEvent(int eventType, EventListener sender, Object data) {
		if (eventType == 30) {
			// data is passed on unchanged as the id of the item to drop.
			view.getRootView().post(new ExchangeRemoveTask(this, data));
		} else if (eventType == 26) {
			view.getRootView().post(new ExchangeTabRefreshTask(this));
		} else if (eventType == 36) {
			view.getRootView().post(new ExchangeRefreshTask(this));
		} else if (eventType == 37) {
			view.getRootView().post(new ExchangeReloadTask(this));
		}
		return 0;
	}
}
