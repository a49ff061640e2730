/*
 * Captures the card's route, the card's id, the comment author's name and the comment id when the
 * row is bound. On tap it pushes a feed detail page built by ViewFactory.feedDetailParams onto the
 * PageStack, with the answer flag set to true.
 */
package me.ixvelin.addWeixin.cell.message;

import android.view.View;

import me.ixvelin.addWeixin.feedops.PageStack;
import me.ixvelin.addWeixin.feedops.ViewFactory;

/**
 * Opens the card a comment was left on, with the input open to answer the comment's author.
 */
class CommentReplyClickListener implements View.OnClickListener {

	final String url;
	final String feedId;
	final String name;
	final String commentId;

	CommentReplyClickListener(String url, String feedId, String name, String commentId) {
		this.url = url;
		this.feedId = feedId;
		this.name = name;
		this.commentId = commentId;
	}

	@Override
	public void onClick(View v) {
		// The name and comment id become the answer target; the tapped view is not consulted.
		PageStack.getInstance().pushView(
				ViewFactory.feedDetailParams(url, feedId, true, name, commentId, null, null));
	}
}
