/*
 * Run after a delay. It focuses the detail's input and then shows the keyboard for it.
 */
package me.ixvelin.addWeixin.views.feed;

import android.app.Activity;

import me.ixvelin.addWeixin.util.ViewUtils;

/**
 * Opens the comment input of a card detail that was asked to open with it ("kViewParam_open_comment").
 */
class OpenCommentRunnable implements Runnable {
	final FeedDetailView view;

	OpenCommentRunnable(FeedDetailView view) {
		this.view = view;
	}

	@Override
	public void run() {
		// The screen may have been left within the delay.
		if (view.inputEdit == null || view.getContext() == null) {
			return;
		}
		// Focus comes first so that the keyboard opens for this input.
		view.inputEdit.requestFocus();
		ViewUtils.showKeyboard((Activity) view.getContext(), view.inputEdit);
	}
}
