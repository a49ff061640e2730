/*
 * Clears any reply target, then opens the input through onReply with no name and no id.
 */
package me.ixvelin.addWeixin.views.feed;

import android.view.View;

/**
 * The comment icon of the card header: starts a comment on the card itself, not a reply.
 */
class HeaderClickListener implements View.OnClickListener {
	final FeedDetailView view;

	HeaderClickListener(FeedDetailView view) {
		this.view = view;
	}

	@Override
	public void onClick(View v) {
		// Cleared first so that the next post cannot attach to an earlier reply.
		view.replyCommentId = null;
		view.onReply(null, null);
	}
}
