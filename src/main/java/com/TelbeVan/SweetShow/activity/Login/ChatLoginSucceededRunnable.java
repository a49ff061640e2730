/*
 * Last step of phone login, run on the UI thread. It reads the auth token and the registration
 * step from the login response saved on PhoneLoginActivity, stores both, and routes by the stored
 * register state. Below 3, the user resumes at InPutWxActivity; exactly 3 opens the main screen
 * and posts event 10.
 */
package com.TelbeVan.SweetShow.activity.Login;

import android.content.Intent;

import me.ixvelin.addWeixin.event.EventBus;
import me.ixvelin.addWeixin.feedops.UserStore;
import me.ixvelin.addWeixin.feedops.ViewFactory;

class ChatLoginSucceededRunnable implements Runnable {
    final ChatLoginCallback parent;

    ChatLoginSucceededRunnable(ChatLoginCallback parent) {this.parent = parent;}

    @Override
    public void run() {
        parent.activity.hideLoading();
        String auth = parent.activity.loginResponse.getData().getJSONObject("info").getString("auth");
        // The step arrives as a string and is parsed here. A non-numeric value throws
        // NumberFormatException before the token is saved.
        UserStore.saveRegisterStep(Integer.parseInt(parent.activity.loginResponse.getData().getJSONObject("info").getString("step")));
        UserStore.saveAuthToken(auth);

        // A state above 3 matches neither branch, so only loading is hidden and the login screen
        // stays open.
        if (UserStore.getRegisterStat() < 3) {
            parent.activity.finish();
            parent.activity.startActivity(new Intent(parent.activity, InPutWxActivity.class));
        } else if (UserStore.getRegisterStat() == 3) {
            parent.activity.finish();
            ViewFactory.startMainActivity(parent.activity);
            EventBus.getInstance().post(10, null);
        }
    }
}
