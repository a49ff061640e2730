/*
 * Fetches alert messages from the server and shows them one dialog at a time. checkAndRequest
 * sends a misc_alert request unless a fetch that returned data is recent. onRequestDone stores the
 * returned item array as the queue and calls showNextMessage. Each message becomes either a card
 * dialog that closes itself after two seconds or an alert whose button opens the message link.
 * Both dialogs' dismiss listeners call showNextMessage again, so the queue is shown in order until
 * it is empty.
 */
package me.ixvelin.addWeixin.feedops;

import android.net.Uri;
import android.os.Handler;

import com.TelbeVan.SweetShow.R;
import com.TelbeVan.SweetShow.activity.MainActivity;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import me.ixvelin.addWeixin.dialog.CreateCardSuccessDialog;
import me.ixvelin.addWeixin.dialog.MessageAlertDialog;
import me.ixvelin.addWeixin.log.Logger;
import me.ixvelin.addWeixin.net.ApiRequest;
import me.ixvelin.addWeixin.net.RequestManager;
import me.ixvelin.addWeixin.net.RequestType;
import me.ixvelin.addWeixin.net.Response;
import me.ixvelin.addWeixin.net.ResponseListener;

public class MessageTipManager implements ResponseListener {
	private static MessageTipManager instance;
	private RequestManager requestManager = RequestManager.getInstance();
	private long lastFetchTime;
	/**
	 * The queue that showNextMessage takes from the front; each response with data replaces it
	 * whole, dropping any messages not yet shown.
	 */
	private JSONArray pendingMessages;

	public MessageTipManager() {
		this.requestManager.addListener(this);
		this.requestManager.start();
	}

	public static MessageTipManager getInstance() {
		if (instance == null)
			instance = new MessageTipManager();
		return instance;
	}

	public void sendMessageRequest() {
		ApiRequest request = ApiRequest
				.create(RequestType.misc_alert);
		this.requestManager.send(request);
	}

	/**
	 * lastFetchTime is set only when a response carries data, so failed requests don't block the
	 * next one. The window is 60,000,000 ms, about 16.7 hours: after a fetch at t=0, a call at
	 * t=59,999,999 is skipped and one at t=60,000,000 sends.
	 */
	public void checkAndRequest() {
		Logger.e("MessageTipManager", "调用了");
		// skip while the last fetch is still recent
		if (System.currentTimeMillis() - this.lastFetchTime < 60000000L) {
			Logger.e("MessageTipManager", " 条件不满足");
			return;
		}
		sendMessageRequest();
	}

	@Override
	public void onRequestDone(ApiRequest request, Response response) {
		if ((response != null) && (response.getData() != null)) {
			// Stamped here, on arrival, rather than when the request is sent.
			this.lastFetchTime = System.currentTimeMillis();
			this.pendingMessages = response.getData().getJSONArray("item");
			showNextMessage();
		}
	}

	// shows the queued messages one after another, each dismiss triggers the next
	final void showNextMessage() {
		// The head is removed before its dialog appears, so the next dismissal moves on to the
		// following item; an empty or null queue ends the chain.
		if ((this.pendingMessages != null)
				&& (this.pendingMessages.size() > 0)) {
			final JSONObject message = (JSONObject) this.pendingMessages
					.remove(0);
			String nextUrl = message.getString("next");
			Uri uri = Uri.parse(nextUrl);
			// The link must carry a method query parameter: without one, getQueryParameter returns
			// null and the equals call throws. The value get.gold selects the card dialog, and
			// anything else selects the alert dialog.
			if (uri.getQueryParameter("method").equals("get.gold")) {
				final CreateCardSuccessDialog dialog = new CreateCardSuccessDialog(
						MainActivity.getInstance());
				dialog.setContent(message.getString("desc"));
				dialog.setActionText(message.getString("action"));
				dialog.setOnDismissListener(new CardDismissListener(this));
				dialog.show();
				// The Handler uses the calling thread's looper; after 2000 ms DismissCardRunnable
				// closes the card, and that dismissal runs CardDismissListener.
				new Handler().postDelayed(new DismissCardRunnable(this,
						dialog), 2000L);
			} else {
				final MessageAlertDialog alertDialog = new MessageAlertDialog(
						MainActivity.getInstance());
				alertDialog.setContent(message.getString("desc"));
				alertDialog.setImage(R.mipmap.icn_msg_alert_gold);
				alertDialog.getConfirmButton().setText(
						message.getString("action"));
				alertDialog.setOnDismissListener(new AlertDismissListener(
						this));
				// The click closes the alert before it jumps, so AlertDismissListener still shows
				// the next message.
				alertDialog.getConfirmButton().setOnClickListener(
						new AlertButtonClickListener(this, alertDialog, nextUrl));
				alertDialog.show();
			}
		}
	}

	@Override
	public void onRequestFailed(ApiRequest request, Response response) {
	}

	/**
	 * Drops the static reference and this manager's requests and answers. The next getInstance
	 * builds and registers a new listener.
	 */
	public void clearInstance() {
		instance = null;
		requestManager.release();
	}
}
