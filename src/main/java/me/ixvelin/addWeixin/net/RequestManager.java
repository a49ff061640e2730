/*
 * Runs API GETs on one worker thread per manager and posts the parsed envelope back to the main
 * thread. send() builds the URL on the caller's thread, queues a Runnable that fetches and parses,
 * and keeps its Future in pending; the Runnable always ends in deliver(), which posts to the main
 * looper. The generation counter ties the three threads together: send() captures it, and
 * deliver() checks it before posting and again on the main thread, so cancel() or release()
 * silences calls already queued or in flight. start() must run before any submit, which send()
 * does itself.
 */
package me.ixvelin.addWeixin.net;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Sends ApiRequests to the API server and hands the answers to its listeners.
 * <p>
 * Each request goes out as an HTTP GET of {@link ApiRequest#buildUrl()} (the URL is built when
 * the request is sent) on this manager's worker thread, one request after another in the order
 * sent. The answer is read as the server's JSON envelope (see Response) and delivered on the main
 * thread to the listeners of this manager only: onResponse when an answer arrived (whether the
 * server reports success or failure), onError with a null Response when there was no usable
 * answer (no connection, or a text that is not a JSON envelope).
 * <p>
 * Every getInstance() is a manager of its own: each screen and each feature manager registers
 * itself on the manager it got, and a screen cancels and releases its manager when it goes away,
 * so answers must not reach, and a release must not stop, anyone else.
 */
public class RequestManager {
	private static final String TAG = "RequestManager";
	/**
	 * Milliseconds: 15 s to open the connection, 30 s to wait between reads.
	 */
	private static final int CONNECT_TIMEOUT = 15000;
	private static final int READ_TIMEOUT = 30000;

	/**
	 * Copy-on-write, so the main-thread delivery loop keeps iterating a snapshot while a listener
	 * adds or removes listeners inside its callback.
	 */
	private final List<ResponseListener> listeners = new CopyOnWriteArrayList<ResponseListener>();
	/**
	 * Futures of submitted calls, touched only inside the synchronized send, cancel and release;
	 * finished ones are pruned on every send.
	 */
	private final List<Future<?>> pending = new ArrayList<Future<?>>();
	/**
	 * Null until the first start() and again after release().
	 */
	private ThreadPoolExecutor worker;
	/**
	 * Raised by cancel(): answers of requests sent before it are dropped.
	 */
	private volatile int generation;

	/**
	 * Never shared: each call returns a fresh manager with its own listeners, worker and
	 * generation.
	 */
	public static RequestManager getInstance() {
		return new RequestManager();
	}

	public RequestManager() {
	}

	// ---------------------------------------------------------------- listeners

	public void addListener(ResponseListener listener) {
		// Skips null and duplicates, so registering the same listener twice still gives one
		// callback per answer.
		if (listener != null && !listeners.contains(listener)) {
			listeners.add(listener);
		}
	}

	public void registerListener(ResponseListener listener) {
		addListener(listener);
	}

	/**
	 * Makes the listener the only one; null leaves none.
	 */
	public void setListener(ResponseListener listener) {
		// Clearing first is why a null listener leaves the manager with no listeners at all.
		listeners.clear();
		addListener(listener);
	}

	public void setResponseListener(ResponseListener listener) {
		setListener(listener);
	}

	// ---------------------------------------------------------------- sending

	/**
	 * Starts the worker thread. Sending starts it too when needed.
	 */
	public synchronized void start() {
		if (worker == null) {
			// One core and one maximum thread over an unbounded queue, so requests run strictly
			// one at a time in the order submitted.
			worker = new ThreadPoolExecutor(1, 1, 30, TimeUnit.SECONDS,
					new LinkedBlockingQueue<Runnable>(), new WorkerFactory());
			// Lets the single thread end after 30 s idle; the executor makes a new one on the next
			// submit, so an idle manager holds no thread.
			worker.allowCoreThreadTimeOut(true);
		}
	}

	/**
	 * Sends the request; the answer comes back on the main thread. A null request is ignored.
	 */
	public synchronized void send(final ApiRequest request) {
		if (request == null) {
			Log.w(TAG, "no request to send");
			return;
		}
		// Makes sure a worker exists, also after release() set it to null.
		start();
		// Captured now so a cancel() before the answer makes deliver() drop it; e.g. sent in
		// generation 3, cancel raises it to 4, and 3 != 4 discards the answer.
		final int sentIn = generation;
		String url = null;
		// A URL that cannot be built is not thrown to the caller; the call still goes through the
		// queue with a null URL and ends in onError, in order with the other requests.
		try {
			url = request.buildUrl();
		} catch (RuntimeException e) {
			Log.e(TAG, "cannot build the request's URL", e);
		}
		final String requestUrl = url;
		Runnable call = new Runnable() {
			@Override
			public void run() {
				Response response = null;
				// A runtime failure in fetch is only logged and leaves response null, so deliver
				// always runs and every request that is not cancelled reaches the listeners.
				try {
					// A null URL skips the network entirely and yields a null response.
					if (requestUrl != null) {
						response = fetch(requestUrl);
					}
				} catch (RuntimeException e) {
					Log.e(TAG, "request failed: " + requestUrl, e);
				}
				deliver(request, response, sentIn);
			}
		};
		// The Future is kept for cancel(); removeDone right after keeps the list from growing with
		// finished calls.
		pending.add(worker.submit(call));
		removeDone();
	}

	public void sendRequest(ApiRequest request) {
		send(request);
	}

	public void load(ApiRequest request) {
		send(request);
	}

	public void request(ApiRequest request) {
		send(request);
	}

	/**
	 * Drops every request sent so far: those not yet sent are not sent, and no answer of any of
	 * them is delivered.
	 */
	public synchronized void cancel() {
		// Raised before the Futures are cancelled, so a call already past its network step finds a
		// changed generation in deliver() and posts nothing.
		generation++;
		for (Future<?> call : pending) {
			// true interrupts a call that is running; a queued call never starts.
			call.cancel(true);
		}
		pending.clear();
	}

	/**
	 * Cancels everything and stops the worker thread. A later send starts a new one.
	 */
	public synchronized void release() {
		cancel();
		if (worker != null) {
			// shutdownNow interrupts the running call and discards queued ones; dropping the
			// reference makes the next send() build a fresh executor.
			worker.shutdownNow();
			worker = null;
		}
	}

	private void removeDone() {
		// Walks backwards so removing by index does not skip the element that slides into the
		// freed slot.
		for (int i = pending.size() - 1; i >= 0; i--) {
			if (pending.get(i).isDone()) {
				pending.remove(i);
			}
		}
	}

	/**
	 * GETs the URL and reads the envelope; null when there is no answer or it is not an envelope.
	 */
	private static Response fetch(String url) {
		HttpURLConnection connection = null;
		try {
			connection = (HttpURLConnection) new URL(url).openConnection();
			connection.setRequestMethod("GET");
			connection.setConnectTimeout(CONNECT_TIMEOUT);
			connection.setReadTimeout(READ_TIMEOUT);
			connection.setRequestProperty("Accept", "application/json");
			int code = connection.getResponseCode();
			// HttpURLConnection throws from getInputStream for 4xx and 5xx codes, so the error
			// stream is read then; it may still carry the server's envelope with a failure status.
			InputStream in = code >= 400 ? connection.getErrorStream() : connection.getInputStream();
			// getErrorStream gives null when the error answer has no body.
			if (in == null) {
				Log.w(TAG, "HTTP " + code + " without a body: " + url);
				return null;
			}
			String text = readText(in);
			try {
				// A parse failure becomes null here, so a text that is not an envelope reaches
				// listeners as onError rather than onResponse.
				return Response.parse(text);
			} catch (RuntimeException e) {
				Log.w(TAG, "HTTP " + code + ", not a JSON envelope: " + text);
				return null;
			}
		} catch (IOException e) {
			Log.w(TAG, "request failed: " + url + ": " + e);
			return null;
		} finally {
			// Disconnected on every path, including failures and early returns.
			if (connection != null) {
				connection.disconnect();
			}
		}
	}

	/**
	 * Collects the whole body before decoding it as UTF-8 at once, so a multi-byte character split
	 * across two 8 KB reads still decodes correctly; the stream is closed on every path.
	 */
	private static String readText(InputStream in) throws IOException {
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[8192];
			int n;
			while ((n = in.read(buffer)) != -1) {
				out.write(buffer, 0, n);
			}
			return new String(out.toByteArray(), "UTF-8");
		} finally {
			in.close();
		}
	}

	private void deliver(final ApiRequest request, final Response response, final int sentIn) {
		// First check, on the worker thread, avoids posting at all for a cancelled call.
		if (sentIn != generation) {
			return;
		}
		// Posting through a Handler on the main looper means listeners always run on the main
		// thread, whichever thread ran the call.
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				// Checked again on the main thread because cancel() may run between the post and
				// this Runnable.
				if (sentIn != generation) {
					return;
				}
				for (ResponseListener listener : listeners) {
					// Any envelope, success or failure status, goes to onResponse; only a null
					// response becomes onError with a null Response.
					if (response != null) {
						listener.onResponse(request, response);
					} else {
						listener.onError(request, null);
					}
				}
			}
		});
	}

	private static class WorkerFactory implements ThreadFactory {
		@Override
		public Thread newThread(Runnable runnable) {
			// Named after TAG and marked daemon, so a worker thread never keeps the process alive
			// by itself.
			Thread thread = new Thread(runnable, TAG);
			thread.setDaemon(true);
			return thread;
		}
	}
}
