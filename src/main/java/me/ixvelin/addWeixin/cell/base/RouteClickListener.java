/*
 * Holds a route and a title fixed at construction, and on every tap hands both unchanged to
 * JumpRouter.openUrl. The tapped view itself is never consulted.
 */
package me.ixvelin.addWeixin.cell.base;

import android.view.View;

import me.ixvelin.addWeixin.feedops.JumpRouter;

/**
 * Opens a route of the app (a "next" link of the server's data: a user's home, a card, a topic, a
 * chart or a web page) when the view is tapped. An empty route does nothing.
 */
public class RouteClickListener implements View.OnClickListener {

	final String url;
	final String title;

	/**
	 * Neither value is checked here; the title travels with the route to JumpRouter.
	 */
	public RouteClickListener(String url, String title) {
		this.url = url;
		this.title = title;
	}

	@Override
	public void onClick(View v) {
		JumpRouter.openUrl(url, title);
	}
}
