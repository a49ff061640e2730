/*
 * Unlike loopj's client, params are a plain Map rather than RequestParams, only GET is offered,
 * and a failed request is reported at once with no retry, where loopj retries up to five times by
 * default.
 */
package com.loopj.android.http;

import org.apache.http.Header;
import org.apache.http.message.BasicHeader;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * Stand-in for the async HTTP client of the loopj library: real HTTP with java.net on worker
 * threads; the handler's callbacks run on its looper. WeChat's web API host
 * https://api.weixin.qq.com is replaced by the setting sweetshow.weixin.url (default
 * http://127.0.0.1:8360); the handler still sees the URI the app asked for.
 */
public class AsyncHttpClient {
	private static final String WEIXIN_HOST = "https://api.weixin.qq.com";
	private static final int TIMEOUT_MILLIS = 10000;

	private final ExecutorService pool = Executors.newCachedThreadPool(new ThreadFactory() {
		@Override
		public Thread newThread(Runnable runnable) {
			Thread thread = new Thread(runnable, "async-http");
			thread.setDaemon(true);
			return thread;
		}
	});

	public AsyncHttpClient() {
	}

	/** GET url, with params (may be null) added to its query; the answer goes to handler. */
	public void get(String url, Map<String, String> params, final AsyncHttpResponseHandler handler) {
		final String requested = withQuery(url, params);
		pool.execute(new Runnable() {
			@Override
			public void run() {
				get(requested, handler);
			}
		});
	}

	private static String withQuery(String url, Map<String, String> params) {
		if (params == null || params.isEmpty()) {
			return url;
		}
		StringBuilder sb = new StringBuilder(url);
		char sep = url.indexOf('?') < 0 ? '?' : '&';
		try {
			for (Map.Entry<String, String> entry : params.entrySet()) {
				sb.append(sep).append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
						.append(URLEncoder.encode(entry.getValue() == null ? "" : entry.getValue(), "UTF-8"));
				sep = '&';
			}
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
		return sb.toString();
	}

	private static String target(String url) {
		if (url.startsWith(WEIXIN_HOST)) {
			// The redirect target is read from a JVM system property on every request, so a change
			// applies from the next call on.
			String host = System.getProperty("sweetshow.weixin.url", "http://127.0.0.1:8360");
			while (host.endsWith("/")) {
				host = host.substring(0, host.length() - 1);
			}
			return host + url.substring(WEIXIN_HOST.length());
		}
		return url;
	}

	private static void get(String url, AsyncHttpResponseHandler handler) {
		URI requestURI = null;
		HttpURLConnection connection = null;
		try {
			requestURI = URI.create(url);
			connection = (HttpURLConnection) new URL(target(url)).openConnection();
			connection.setRequestMethod("GET");
			connection.setConnectTimeout(TIMEOUT_MILLIS);
			connection.setReadTimeout(TIMEOUT_MILLIS);
			int status = connection.getResponseCode();
			InputStream in = status >= 400 ? connection.getErrorStream() : connection.getInputStream();
			byte[] body = read(in);
			handler.onResponse(requestURI, status, headers(connection), body, null);
		} catch (IOException | RuntimeException e) {
			handler.onResponse(requestURI, 0, null, null, e);
		} finally {
			if (connection != null) {
				connection.disconnect();
			}
		}
	}

	private static Header[] headers(HttpURLConnection connection) {
		List<Header> headers = new ArrayList<Header>();
		for (Map.Entry<String, List<String>> field : connection.getHeaderFields().entrySet()) {
			if (field.getKey() == null) {
				continue; // the status line
			}
			for (String value : field.getValue()) {
				headers.add(new BasicHeader(field.getKey(), value));
			}
		}
		return headers.toArray(new Header[headers.size()]);
	}

	private static byte[] read(InputStream in) throws IOException {
		if (in == null) {
			return new byte[0];
		}
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[8192];
			int n;
			while ((n = in.read(buffer)) != -1) {
				out.write(buffer, 0, n);
			}
			return out.toByteArray();
		} finally {
			in.close();
		}
	}
}
