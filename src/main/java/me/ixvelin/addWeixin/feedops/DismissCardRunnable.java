/*
 * Delayed task that closes a card dialog; the isShowing check skips a dialog the user already
 * closed, so no second dismissal runs.
 */
package me.ixvelin.addWeixin.feedops;

import me.ixvelin.addWeixin.dialog.CreateCardSuccessDialog;

class DismissCardRunnable implements Runnable {
	final MessageTipManager manager;
	final CreateCardSuccessDialog dialog;

	DismissCardRunnable(MessageTipManager manager,
			CreateCardSuccessDialog dialog) {
		this.manager = manager;
		this.dialog = dialog;
	}

	@Override
	public void run() {
		if (dialog.isShowing())
			dialog.dismiss();
	}
}
