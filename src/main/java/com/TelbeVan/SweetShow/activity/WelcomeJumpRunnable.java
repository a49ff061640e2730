package com.TelbeVan.SweetShow.activity;

import android.content.Intent;

import me.ixvelin.addWeixin.feedops.UserStore;
import me.ixvelin.addWeixin.util.StringUtils;

class WelcomeJumpRunnable implements Runnable {
    final WelcomeActivity activity;

    WelcomeJumpRunnable(WelcomeActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void run() {
        if (UserStore.hasAuthToken() && UserStore.getRegisterStat() == 3) {
            String action = activity.getIntent().getStringExtra("action");
            Intent i = new Intent(activity,MainActivity.class);
            if(!StringUtils.isEmpty(action)){
                i.putExtra("action", action);
            }
            activity.startActivity(i);
            activity.finish();
        }else{
            Intent i = new Intent(activity,LoginActivity.class);
            activity.startActivity(i);
            activity.finish();
        }
    }
}
