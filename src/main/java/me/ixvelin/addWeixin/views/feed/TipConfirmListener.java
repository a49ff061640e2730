/*
 * Holds the card id and the text captured when the warning opened. On confirm it posts through
 * CommentManager and resets the detail's input.
 */
package me.ixvelin.addWeixin.views.feed;

import android.app.Dialog;

import com.TelbeVan.SweetShow.activity.MainActivity;

import me.ixvelin.addWeixin.dialog.DialogConfirmCallback;
import me.ixvelin.addWeixin.feedops.CommentManager;

/**
 * Confirm of the warning shown for a comment that seems to hold a WeChat or QQ id: the user has
 * read the warning and posts the comment as typed. Cancel leaves it unsent in the input.
 */
class TipConfirmListener implements DialogConfirmCallback {
	final FeedDetailView view;
	final String feedId;
	final String text;

	TipConfirmListener(FeedDetailView view, String feedId, String text) {
		this.view = view;
		this.feedId = feedId;
		this.text = text;
	}

	@Override
	public void onClick(Dialog dialog) {
		// The reply target is read from the view when the user confirms, not when the dialog was
		// built.
		CommentManager.getInstance().addComment(MainActivity.getInstance(), feedId, text,
				view.replyCommentId);
		if (view.inputEdit != null) {
			view.inputEdit.setText("");
		}
		// Both the input and the reply target are cleared, so the next comment starts on the card
		// itself.
		view.replyCommentId = null;
	}
}
