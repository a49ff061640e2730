/*
 * Holds one comment's JSON and the detail view it sits in, and FeedAdapter gives a fresh one to
 * each row it binds. A tap hands the comment author's name and the comment id to
 * FeedDetailView.onReply. A long press first checks delete rights, then asks CommentManager to
 * confirm the delete.
 */
package me.ixvelin.addWeixin.views.feed;

import android.view.View;

import com.alibaba.fastjson.JSONObject;
import me.ixvelin.addWeixin.feedops.CommentManager;
import me.ixvelin.addWeixin.feedops.UserStore;

/**
 * A comment row of the card detail. Tap: reply to the comment's author. Long press: delete the
 * comment (after a confirm), allowed for its author and for the card's owner.
 */
class CommentItemListener implements View.OnClickListener, View.OnLongClickListener {
	final FeedDetailView view;
	final JSONObject comment;

	CommentItemListener(FeedDetailView view, JSONObject comment) {
		this.view = view;
		this.comment = comment;
	}

	@Override
	public void onClick(View v) {
		JSONObject author = comment.getJSONObject("sbj");
		view.onReply(author == null ? null : author.getString("name"), comment.getString("id"));
	}

	@Override
	public boolean onLongClick(View v) {
		String me = UserStore.getAuthSuffix();
		JSONObject author = comment.getJSONObject("sbj");
		JSONObject card = view.viewHandler == null ? null : view.viewHandler.getData();
		JSONObject owner = card == null ? null : card.getJSONObject("sbj");
		// The signed-in id from UserStore.getAuthSuffix is compared with the "id" of each "sbj".
		// If either side is missing, that side grants no right.
		boolean mine = author != null && me != null && me.equals(author.getString("id"));
		boolean myCard = owner != null && me != null && me.equals(owner.getString("id"));
		if (!mine && !myCard) {
			// Returning false leaves the long press unconsumed, so other users' comments offer no
			// delete.
			return false;
		}
		CommentManager.getInstance().confirmDeleteComment(view.getContext(), comment.getString("id"));
		return true;
	}
}
