/*
 * Registered with the EventBus on behalf of one FeedDetailView. It reads that view's viewHandler,
 * dataLoader and headerCell on every event. It answers 1 when it acted and 0 when the event was
 * not for it.
 */
package me.ixvelin.addWeixin.views.feed;

import com.alibaba.fastjson.JSONObject;
import com.json.JsonObject;

import me.ixvelin.addWeixin.event.EventBus;
import me.ixvelin.addWeixin.event.EventListener;

/**
 * Events of the card detail: 14 a comment was added (data {feedId, name, cont}), 15 a comment
 * was deleted and 29 the card changed: the card and its comments are fetched again. 28 the
 * card's collection state changed locally: the header is drawn again. A detail that has been
 * left stops listening.
 */
class FeedEventListener implements EventListener {
	final FeedDetailView view;

	FeedEventListener(FeedDetailView view) {
		this.view = view;
	}

	@Override
	public int onEvent(int eventType, EventListener sender, Object data) {
		// A detail missing its root view, its loader or its handler is taken as gone.
		// Unregistering here stops any further calls.
		if (view.getRootView() == null || view.dataLoader == null || view.viewHandler == null) {
			EventBus.getInstance().unregister(this);
			return 0;
		}
		JsonObject card = view.viewHandler.getData();
		if (eventType == 28) {
			if (card != null && view.headerCell != null) {
				view.headerCell.bind(card, 0);
			}
			return 1;
		}
		if (eventType == 14 && data instanceof JSONObject && card != null) {
			// Only a comment on this card changes it.
			String feedId = ((JSONObject) data).getString("feedId");
			// A comment event without a feedId still falls through to a refresh. Only a different,
			// non-null id skips it.
			if (feedId != null && !feedId.equals(card.getString("id"))) {
				return 0;
			}
		}
		if (eventType == 14 || eventType == 15 || eventType == 29) {
			// Events 15 and 29 refresh without any check of which card they concern.
			view.refreshData();
			return 1;
		}
		return 0;
	}
}
