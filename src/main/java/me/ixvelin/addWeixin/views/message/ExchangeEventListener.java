package me.ixvelin.addWeixin.views.message;

import me.ixvelin.addWeixin.event.EventListener;

class ExchangeEventListener implements EventListener {
	final MessageExchangeView view;

	ExchangeEventListener(MessageExchangeView view) {
		this.view = view;
	}

	@Override
	public int onEvent(int id, EventListener source, Object data) {
		if (id == 30) {
			view.getRootView().post(new ExchangeRemoveTask(this, data));
		} else if (id == 26) {
			view.getRootView().post(new ExchangeTabRefreshTask(this));
		} else if (id == 36) {
			view.getRootView().post(new ExchangeRefreshTask(this));
		} else if (id == 37) {
			view.getRootView().post(new ExchangeReloadTask(this));
		}
		return 0;
	}
}
