/*
 * Runs on the UI thread after CreateAccountRunnable has created the chat account. It hides
 * loading, stores the chat username and the auth token from the register_byTel response kept on
 * PhoneRegisterActivity, and sets the register step to 1. While the stored register state is below
 * 3, it then opens InPutWxActivity and closes the registration screen.
 */
package com.TelbeVan.SweetShow.activity.Login;

import android.content.Intent;

import com.TelbeVan.SweetShow.application.Myapplication;

import me.ixvelin.addWeixin.feedops.UserStore;

class AccountCreatedRunnable implements Runnable {
    final CreateAccountRunnable parent;
    final String userId;

    AccountCreatedRunnable(CreateAccountRunnable parent, String userId) {
        this.parent = parent;
        this.userId = userId;
    }

    @Override
    public void run() {
        parent.activity.hideLoading();
        // The name uses the same "mixing_" prefix as the account just created, so for id "42" both
        // are "mixing_42".
        Myapplication.getInstance().setUsername("mixing_" + userId);
        UserStore.saveAuthToken(parent.activity.response.getData().getJSONObject("info").getString("auth"));
        UserStore.saveRegisterStep(1);// 保存注册阶段
        if (UserStore.getRegisterStat() < 3) {
        	parent.activity.startActivity(new Intent(parent.activity, InPutWxActivity.class));
        	parent.activity.finish();
        }
    }
}
