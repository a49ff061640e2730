package me.ixvelin.addWeixin.views.feed;

import android.view.View;

import me.ixvelin.addWeixin.feedops.CommentManager;
import me.ixvelin.addWeixin.feedops.UserStore;

/**
 * A comment row of the card detail. Tap: reply to the comment's author. Long press: delete the
 * comment (after a confirm), allowed for its author and for the card's owner.
 */
class CommentItemListener implements View.OnClickListener, View.OnLongClickListener {
	final FeedDetailView view;
	final com.a.a.e comment;

	CommentItemListener(FeedDetailView view, com.a.a.e comment) {
		this.view = view;
		this.comment = comment;
	}

	@Override
	public void onClick(View v) {
		com.a.a.e author = comment.d("sbj");
		view.onReply(author == null ? null : author.l("name"), comment.l("id"));
	}

	@Override
	public boolean onLongClick(View v) {
		String me = UserStore.getAuthSuffix();
		com.a.a.e author = comment.d("sbj");
		com.a.a.e card = view.viewHandler == null ? null : view.viewHandler.getData();
		com.a.a.e owner = card == null ? null : card.d("sbj");
		boolean mine = author != null && me != null && me.equals(author.l("id"));
		boolean myCard = owner != null && me != null && me.equals(owner.l("id"));
		if (!mine && !myCard) {
			return false;
		}
		CommentManager.getInstance().confirmDeleteComment(view.getContext(), comment.l("id"));
		return true;
	}
}
