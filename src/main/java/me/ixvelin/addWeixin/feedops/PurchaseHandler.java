/*
 * Handler for PurchaseManager that ignores messages; runnables posted to it still run, because
 * post does not go through handleMessage.
 */
package me.ixvelin.addWeixin.feedops;

import android.os.Handler;
import android.os.Message;

class PurchaseHandler extends Handler {
	final PurchaseManager manager;

	PurchaseHandler(PurchaseManager manager) {
		this.manager = manager;
	}

	@Override
	public void handleMessage(Message message) {
	}
}
