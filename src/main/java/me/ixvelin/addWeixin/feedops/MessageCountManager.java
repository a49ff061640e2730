/*
 * Keeps three counters read from the server and turns their sum into badge text. sendCountRequest
 * sends a misc_getNum request through the RequestManager from RequestManager.getInstance(), and
 * the answer comes back in onRequestDone, which hands each item to a setter chosen by its method
 * name. Each setter sends EventBus event 20 only when its value changes, so listeners can read
 * getBadgeText again. checkAndRequest limits how often requests go out, based on the time of the
 * last send.
 */
package me.ixvelin.addWeixin.feedops;

import android.os.Handler;

import com.alibaba.fastjson.JSONArray;
import me.ixvelin.addWeixin.event.EventBus;
import me.ixvelin.addWeixin.log.Logger;
import me.ixvelin.addWeixin.net.ApiRequest;
import me.ixvelin.addWeixin.net.RequestManager;
import me.ixvelin.addWeixin.net.RequestType;
import me.ixvelin.addWeixin.net.Response;
import me.ixvelin.addWeixin.net.ResponseListener;

public class MessageCountManager implements ResponseListener {
	/**
	 * Built lazily by getInstance and cleared by clearInstance.
	 */
	private static MessageCountManager instance;
	private RequestManager requestManager = RequestManager.getInstance();
	private long lastFetchTime;
	private Handler handler = new CountHandler(this);
	private int messageCount;
	private int accountCount;
	private int exchangeCount;

	/**
	 * Registers this manager as a listener and starts the request manager, so responses reach
	 * onRequestDone.
	 */
	public MessageCountManager() {
		this.requestManager.addListener(this);
		this.requestManager.start();
	}

	/**
	 * Creates the manager on the first call and again after clearInstance; other calls return the
	 * same object.
	 */
	public static MessageCountManager getInstance() {
		if (instance == null)
			instance = new MessageCountManager();
		return instance;
	}

	public void sendCountRequest() {
		ApiRequest request = ApiRequest.create(RequestType.misc_getNum);
		this.requestManager.send(request);
		// The time is taken at send, not at answer, so pending and failed fetches also count
		// toward the limit in checkAndRequest.
		this.lastFetchTime =  System.currentTimeMillis();
	}

	public void checkAndRequest() {
		Logger.e("MessageTipManager", "调用了");
		// lastFetchTime starts at 0, so the first call always sends. After that, a call less than
		// 60 ms after the last send returns early: sent at t=1000 and called at t=1030 gives 30 <
		// 60, so it is skipped.
		if (System.currentTimeMillis() - this.lastFetchTime <  60L) {
			Logger.e("MessageTipManager", " 条件不满足");
			return;
		}
		sendCountRequest();
	}

	@Override
	public void onRequestDone(ApiRequest request, Response response) {
		try {
			// Expects data.item to be an array of objects with method and num. Unknown method
			// names are ignored. A missing field throws, which is caught and printed, and counts
			// set before the failure stay in place.
			if ((response != null) && (response.getData() != null)) {
				JSONArray items = response.getData().getJSONArray("item");
				int i = 0;
				for (i = 0; i < items.size(); i++) {
					String methodName = items.getJSONObject(i).getString("method");
					int count = items.getJSONObject(i).getInteger("num").intValue();
					if (methodName.equals("messages.get"))
						setMessageCount(count);
					else if (methodName.equals("wxaccount.get"))
						setAccountCount(count);
					else if (methodName.equals("exchangeWechat.receive.list"))
						setExchangeCount(count);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onRequestFailed(ApiRequest request, Response response) {
	}

	/**
	 * Drops the singleton and releases the request manager; the next getInstance builds a manager
	 * whose counts start at zero.
	 */
	public void clearInstance() {
		instance = null;
		requestManager.release();
	}

	// badge shows "N" above 9 and nothing for 0
	public String getBadgeText() {
		// For example 3+4+2=9 gives "9" and 3+4+3=10 gives "N"; a negative sum also takes the <=9
		// branch and is shown as the number itself.
		int count =  exchangeCount + messageCount + accountCount;
		if (count <= 9) {
			if (count == 0)
				return "";
			return "" + count;
		}
		return "N";
	}

	/**
	 * Each setter compares before storing, so sending the same numbers again produces no event 20.
	 */
	public synchronized void setExchangeCount(int count) {
		if (exchangeCount != count) {
			exchangeCount = count;
			EventBus.getInstance().sendEvent(20, null);
		}
	}

	public synchronized void setAccountCount(int count) {
		if (accountCount != count) {
			accountCount = count;
			EventBus.getInstance().sendEvent(20, null);
		}
	}

	public synchronized void setMessageCount(int count) {
		if (messageCount != count) {
			messageCount = count;
			EventBus.getInstance().sendEvent(20, null);
		}
	}

	public int getExchangeCount() {
		return exchangeCount;
	}

	public int getMessageCount() {
		return messageCount;
	}

	public int getAccountCount() {
		return accountCount;
	}
}
