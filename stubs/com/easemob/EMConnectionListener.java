// Stand-in for the Easemob chat SDK's EMConnectionListener (com.easemob): told when the chat
// connection of the logged-in account comes up or goes down.
package com.easemob;

public interface EMConnectionListener {
    void onConnected();

    void onDisconnected(int error);
}
