package me.ixvelin.addWeixin.event;

/**
 * The event bus under its other name: getInstance() is the one EventBus, so events posted here
 * reach the listeners registered on EventBus.
 */
public class EventCenter extends EventBus {

	private EventCenter() {
	}

	public static EventBus getInstance() {
		return EventBus.getInstance();
	}
}
