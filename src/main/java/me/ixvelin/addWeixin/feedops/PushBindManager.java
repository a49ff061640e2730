/*
 * Sends a push_bind request with the push client id as cid and logs whether the binding worked. It
 * owns a RequestManager built with new and registers itself on it, rather than using
 * RequestManager.getInstance().
 */
package me.ixvelin.addWeixin.feedops;

import me.ixvelin.addWeixin.log.Logger;
import me.ixvelin.addWeixin.net.ApiRequest;
import me.ixvelin.addWeixin.net.RequestManager;
import me.ixvelin.addWeixin.net.RequestType;
import me.ixvelin.addWeixin.net.Response;
import me.ixvelin.addWeixin.net.ResponseListener;

public class PushBindManager implements ResponseListener {
	private static PushBindManager instance;
	private RequestManager requestManager = new RequestManager();

	public PushBindManager() {
		this.requestManager.addListener(this);
	}

	public static PushBindManager getInstance() {
		if (instance == null)
			instance = new PushBindManager();
		return instance;
	}

	public void bindClientId(String clientId) {
		ApiRequest request = ApiRequest.create(RequestType.push_bind);
		request.setParam("cid", clientId);
		this.requestManager.send(request);
	}

	@Override
	public void onRequestDone(ApiRequest request, Response response) {
		// The response must not be null here. Its success flag picks the log text, and
		// onRequestFailed logs the same failure text.
		if (response.isSuccess())
			Logger.e("MyPushManager", "绑定成功");
		else
			Logger.e("MyPushManager", "绑定失败");
	}

	@Override
	public void onRequestFailed(ApiRequest request, Response response) {
		Logger.e("MyPushManager", "绑定失败");
	}
}
