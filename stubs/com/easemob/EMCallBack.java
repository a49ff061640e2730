// Stand-in for the Easemob chat SDK's EMCallBack (com.easemob): the callback of an asynchronous
// chat call (login, logout, send, download). The chat server can't be had here; see ChatStore.
package com.easemob;

public interface EMCallBack {
    void onSuccess();

    void onError(int code, String message);

    void onProgress(int progress, String status);
}
