/*
 * Dismiss callback for a message alert dialog; each dismissal asks MessageTipManager to show the
 * next pending message, which keeps the queue moving.
 */
package me.ixvelin.addWeixin.feedops;

import android.content.DialogInterface;

class AlertDismissListener implements DialogInterface.OnDismissListener {
	final MessageTipManager manager;

	AlertDismissListener(MessageTipManager manager) {
		this.manager = manager;
	}

	@Override
	public void onDismiss(DialogInterface dialogInterface) {
		manager.showNextMessage();
	}
}
