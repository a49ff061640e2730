package me.ixvelin.addWeixin.event;

/**
 * Receives the events of EventBus it registered for, on the main thread. The bus calls
 * onEvent(type, listener, data), with the listener itself as the second argument.
 * <p>
 * The app's listeners spell the callback three ways: onEvent, onCallback and onMessage. Each
 * default hands the call on to the next spelling, onEvent -> onCallback -> onMessage, so whichever
 * one a listener overrides is the one that runs. The result is 0 when the event is not handled.
 */
public interface EventListener {

	default int onEvent(int type, EventListener sender, Object data) {
		return onCallback(type, sender, data);
	}

	default int onCallback(int type, EventListener sender, Object data) {
		return onMessage(type, sender, data);
	}

	default int onMessage(int type, EventListener sender, Object data) {
		return 0;
	}
}
