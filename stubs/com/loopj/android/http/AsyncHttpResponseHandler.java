package com.loopj.android.http;

import android.os.Handler;
import android.os.Looper;

import org.apache.http.Header;

import java.net.URI;

/**
 * Stand-in for the response-handler base of the loopj async HTTP library: what the client
 * (AsyncHttpClient) hands a finished exchange to. Callbacks run on the looper of the thread that
 * made the handler (the main looper when that thread has none).
 */
public abstract class AsyncHttpResponseHandler {
	private final Handler handler;
	private URI requestURI;

	protected AsyncHttpResponseHandler() {
		Looper looper = Looper.myLooper();
		// Without a looper here, callbacks go to the main looper; loopj instead forces synchronous
		// mode and calls back on the request thread.
		handler = new Handler(looper != null ? looper : Looper.getMainLooper());
	}

	/** The URI of the request whose answer is being delivered (as the app asked for it). */
	public URI getRequestURI() {
		return requestURI;
	}

	/**
	 * Called on the client's worker thread when an exchange ends: with the status, headers and body
	 * of the answer, or with the error that stopped it (status 0, no headers, no body).
	 */
	abstract void onResponse(URI requestURI, int statusCode, Header[] headers, byte[] body, Throwable error);

	/** Runs the callback on the handler's looper, with getRequestURI() naming the request it answers. */
	final void deliver(final URI requestURI, final Runnable callback) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				AsyncHttpResponseHandler.this.requestURI = requestURI;
				callback.run();
			}
		});
	}
}
