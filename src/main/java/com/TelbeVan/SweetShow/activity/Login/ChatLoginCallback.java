/*
 * Chat SDK login callback for PhoneLoginActivity. onError posts ChatLoginErrorRunnable. onSuccess
 * stores the chat username and password on the application, then loads local groups, conversations
 * and special users. If any of these throws, it posts ChatLoginFailedRunnable and stops. Otherwise
 * it updates the nickname and posts ChatLoginSucceededRunnable. Every UI change goes through
 * runOnUiThread.
 */
package com.TelbeVan.SweetShow.activity.Login;

import android.util.Log;

import com.TelbeVan.SweetShow.application.Myapplication;
import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMGroupManager;

/**
 * 聊天返回
 *
 */
class ChatLoginCallback implements EMCallBack {
    final PhoneLoginActivity activity;

    ChatLoginCallback(PhoneLoginActivity activity) {this.activity = activity;}

    @Override
    public void onError(int code, String message) {
        activity.runOnUiThread(new ChatLoginErrorRunnable(this, message));
    }

    @Override
    public void onProgress(int progress, String status) {
    }

    @Override
    public void onSuccess() {
        Myapplication.getInstance().setUsername(activity.chatUserName);
        // This is the same literal password that CreateAccountRunnable uses when it creates the
        // chat account.
        Myapplication.getInstance().setToken("CHAT_PASSWORD");
        try {
            // ** 第一次登录或者之前logout后再登录，加载所有本地群和会话
            // ** manually load all local groups and
            // conversations
            EMGroupManager.getInstance().loadAllGroups();
            EMChatManager.getInstance().loadAllConversations();

            activity.initSpecialUsers();
        } catch (Exception e) {
            // 取好友或者群聊失败，不让进入主页面
            e.printStackTrace();
            // The return skips both the nickname update and the hand-off to the success step.
            activity.runOnUiThread(new ChatLoginFailedRunnable(this));

            return;
        }
        // A failed nickname update is only logged and does not stop the success step. userNick
        // must be non-null, because trim() is called on it.
        if (!EMChatManager.getInstance().updateCurrentUserNick(
                Myapplication.userNick.trim())) {
            Log.e("LoginActivity", "update current user nick fail");
        }
        // 跳到主页面
        activity.runOnUiThread(new ChatLoginSucceededRunnable(this));
    }

}
