/*
 * Background task started by PhoneRegisterActivity once user_get has replied. It reads the user
 * id, creates a chat account with the "mixing_" prefix, and posts either AccountCreatedRunnable
 * or, on EaseMobException, RegisterErrorRunnable to the UI thread.
 */
package com.TelbeVan.SweetShow.activity.Login;

import com.easemob.chat.EMChatManager;
import com.easemob.exceptions.EaseMobException;

import me.ixvelin.addWeixin.net.Response;
import me.ixvelin.addWeixin.log.Logger;

class CreateAccountRunnable implements Runnable {
    final PhoneRegisterActivity activity;
    final Response response;

    CreateAccountRunnable(PhoneRegisterActivity activity, Response response) {
        this.activity = activity;
        this.response = response;
    }

    @Override
    public void run() {
        try {
            // The id is read from data.info.sbj.id; for id "42" the chat name becomes "mixing_42".
            String userId = response.getData().getJSONObject("info").getJSONObject("sbj").getString("id");
            Logger.e("testuser", "mixing_" + userId);
            // 创建环信账号
            EMChatManager.getInstance().createAccountOnServer("mixing_" + userId, "CHAT_PASSWORD");
            activity.runOnUiThread(new AccountCreatedRunnable(this, userId));
        } catch (EaseMobException e) {
            // 创建帐号失败，可查看错误码进一步排查原因
            activity.runOnUiThread(new RegisterErrorRunnable(this, e));
        }
    }
}
