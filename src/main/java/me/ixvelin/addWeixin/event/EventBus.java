package me.ixvelin.addWeixin.event;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The app's event bus: listeners register for event numbers, and an event posted with a number
 * reaches every listener registered for it, on the main thread, in the order they registered. An
 * event posted on the main thread is delivered at once; one posted on another thread is handed to
 * the main thread.
 */
public class EventBus {
	private static final EventBus instance = new EventBus();

	private final Map<Integer, List<EventListener>> listeners = new HashMap<Integer, List<EventListener>>();

	protected EventBus() {
	}

	public static EventBus getInstance() {
		return instance;
	}

	/**
	 * Adds the listener to the event number; registering it again for the same number changes
	 * nothing.
	 */
	public void register(int type, EventListener listener) {
		if (listener == null) {
			return;
		}
		synchronized (listeners) {
			List<EventListener> list = listeners.get(type);
			if (list == null) {
				list = new CopyOnWriteArrayList<EventListener>();
				listeners.put(type, list);
			}
			if (!list.contains(listener)) {
				list.add(listener);
			}
		}
	}

	/**
	 * Removes the listener from every event number.
	 */
	public void unregister(EventListener listener) {
		synchronized (listeners) {
			for (List<EventListener> list : listeners.values()) {
				list.remove(listener);
			}
		}
	}

	public void post(final int type, final Object data) {
		if (Looper.myLooper() == Looper.getMainLooper()) {
			dispatch(type, data);
		} else {
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				@Override
				public void run() {
					dispatch(type, data);
				}
			});
		}
	}

	public void sendEvent(int type, Object data) {
		post(type, data);
	}

	private void dispatch(int type, Object data) {
		List<EventListener> list;
		synchronized (listeners) {
			list = listeners.get(type);
		}
		if (list == null) {
			return;
		}
		for (EventListener listener : list) {
			listener.onEvent(type, listener, data);
		}
	}
}
