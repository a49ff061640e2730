// Stand-in for the Easemob chat SDK's EMEventListener (com.easemob): told of the chat events it
// registered for with EMChatManager.registerEventListener.
package com.easemob;

public interface EMEventListener {
    void onEvent(EMNotifierEvent event);
}
