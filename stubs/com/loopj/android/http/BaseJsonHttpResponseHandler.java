package com.loopj.android.http;

import org.apache.http.Header;

import java.io.IOException;
import java.net.URI;
import java.nio.charset.Charset;

/**
 * Stand-in for the JSON response handler of the loopj async HTTP library: the body is parsed by
 * the subclass's parseResponse(raw, isFailure) on the worker thread, then a success (2xx) or a
 * failure callback runs on the handler's looper.
 */
public abstract class BaseJsonHttpResponseHandler extends AsyncHttpResponseHandler {
	private static final Charset UTF_8 = Charset.forName("UTF-8");

	/** Parses the raw body; isFailure tells whether it is the body of a failed request. */
	protected abstract Object parseResponse(String rawJsonData, boolean isFailure) throws Throwable;

	/** Success: status 2xx, with the raw body and what parseResponse(raw, false) made of it. */
	public abstract void onSuccess(int statusCode, Header[] headers, String rawJsonResponse, Object response);

	/** Failure: an error status, a network error or a body parseResponse could not parse. */
	public abstract void onFailure(int statusCode, Header[] headers, Throwable throwable, String rawJsonData, Object errorResponse);

	@Override
	final void onResponse(URI requestURI, final int statusCode, final Header[] headers, byte[] body, Throwable error) {
		final String raw = body == null ? null : new String(body, UTF_8);
		if (error == null && statusCode >= 200 && statusCode < 300) {
			final Object response;
			try {
				// Here a rejected body reaches onFailure with its raw text; loopj passes null
				// there, and on 204 it skips parsing and calls onSuccess with nulls.
				response = parseResponse(raw, false);
			} catch (Throwable t) {
				fail(requestURI, statusCode, headers, t, raw, null);
				return;
			}
			deliver(requestURI, new Runnable() {
				@Override
				public void run() {
					onSuccess(statusCode, headers, raw, response);
				}
			});
		} else {
			Object errorResponse = null;
			if (raw != null) {
				try {
					errorResponse = parseResponse(raw, true);
				} catch (Throwable ignored) {
					// the error body is not JSON: only the raw text is handed on
				}
			}
			// loopj reports an error status as an HttpResponseException rather than a plain
			// IOException.
			fail(requestURI, statusCode, headers, error != null ? error : new IOException("HTTP status " + statusCode), raw, errorResponse);
		}
	}

	private void fail(URI requestURI, final int statusCode, final Header[] headers, final Throwable throwable, final String raw, final Object errorResponse) {
		deliver(requestURI, new Runnable() {
			@Override
			public void run() {
				onFailure(statusCode, headers, throwable, raw, errorResponse);
			}
		});
	}
}
