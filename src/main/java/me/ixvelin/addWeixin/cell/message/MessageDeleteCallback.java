/*
 * Runs when the delete dialog is confirmed and calls the one CommentManager delete method that
 * matches kind, with the stored id. The dialog argument is not used.
 */
package me.ixvelin.addWeixin.cell.message;

import android.app.Dialog;

import me.ixvelin.addWeixin.dialog.DialogClickCallback;
import me.ixvelin.addWeixin.feedops.CommentManager;

/**
 * Deletes a record of the message centre once the user confirmed: a notification (message.del,
 * then event 21), an obtained WeChat id (wxaccount.del, event 22) or a received red packet
 * (exchangeWechat.del, event 30). The lists remove the row on those events.
 */
class MessageDeleteCallback implements DialogClickCallback {

	/**
	 * Kind codes: any value other than WX_ACCOUNT or EXCHANGE, including an unknown one, is
	 * deleted as a notification.
	 */
	static final int MESSAGE = 0;
	static final int WX_ACCOUNT = 1;
	static final int EXCHANGE = 2;

	final int kind;
	final String id;

	MessageDeleteCallback(int kind, String id) {
		this.kind = kind;
		this.id = id;
	}

	@Override
	public void onClick(Dialog dialog) {
		if (kind == WX_ACCOUNT) {
			CommentManager.getInstance().deleteWxAccount(id);
		} else if (kind == EXCHANGE) {
			CommentManager.getInstance().deleteExchangeWechat(id);
		} else {
			CommentManager.getInstance().deleteMessage(id);
		}
	}
}
