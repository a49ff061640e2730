// Stand-in for the Easemob chat SDK's EMNotifierEvent (com.easemob): one chat event handed to an
// EMEventListener. Data: EventNewMessage an EMMessage, EventOfflineMessage a List of EMMessage,
// EventConversationListChanged null.
package com.easemob;

public class EMNotifierEvent {

    public enum Event {
        EventNewMessage,
        EventOfflineMessage,
        EventConversationListChanged
    }

    private final Event event;
    private final Object data;

    public EMNotifierEvent(Event event, Object data) {
        this.event = event;
        this.data = data;
    }

    public Event getEvent() {
        return event;
    }

    public Object getData() {
        return data;
    }
}
