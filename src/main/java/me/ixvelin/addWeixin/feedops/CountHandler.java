/*
 * Handler that holds a MessageCountManager; handleMessage only passes messages to the base
 * Handler's default handling.
 */
package me.ixvelin.addWeixin.feedops;

import android.os.Handler;
import android.os.Message;

class CountHandler extends Handler {
	final MessageCountManager manager;

	CountHandler(MessageCountManager manager) {
		this.manager = manager;
	}

	@Override
	public void handleMessage(Message message) {
		super.handleMessage(message);
	}
}
