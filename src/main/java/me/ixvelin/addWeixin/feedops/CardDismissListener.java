/*
 * Dismiss callback for the card dialog; each dismissal, manual or timed, asks MessageTipManager
 * for the next pending message.
 */
package me.ixvelin.addWeixin.feedops;

import android.content.DialogInterface;

class CardDismissListener implements DialogInterface.OnDismissListener {
	final MessageTipManager manager;

	CardDismissListener(MessageTipManager manager) {
		this.manager = manager;
	}

	@Override
	public void onDismiss(DialogInterface dialogInterface) {
		manager.showNextMessage();
	}
}
