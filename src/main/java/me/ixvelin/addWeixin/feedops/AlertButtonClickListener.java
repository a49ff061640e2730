/*
 * Handles the confirm button of a message alert: it closes the alert, on which MessageTipManager
 * registers AlertDismissListener to show the next message, then opens the message's next link
 * through JumpRouter.
 */
package me.ixvelin.addWeixin.feedops;

import android.view.View;

import me.ixvelin.addWeixin.dialog.MessageAlertDialog;

class AlertButtonClickListener implements View.OnClickListener {
	final MessageTipManager manager;
	final MessageAlertDialog dialog;
	final String nextUrl;

	AlertButtonClickListener(MessageTipManager manager,
			MessageAlertDialog dialog, String nextUrl) {
		this.manager = manager;
		this.dialog = dialog;
		this.nextUrl = nextUrl;
	}

	@Override
	public void onClick(View view) {
		dialog.dismiss();
		JumpRouter.openUrl(nextUrl);
	}
}
