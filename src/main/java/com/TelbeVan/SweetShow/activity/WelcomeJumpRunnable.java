/*
 * Chooses where the splash leads. A stored auth token with register state 3 opens MainActivity,
 * and anything else opens LoginActivity. The splash finishes in both cases, so pressing back does
 * not return to it.
 */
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
            Intent intent = new Intent(activity,MainActivity.class);
            // A non-empty "action" extra from the splash's own intent is forwarded so MainActivity
            // receives it too; an empty one is dropped.
            if(!StringUtils.isEmpty(action)){
                intent.putExtra("action", action);
            }
            activity.startActivity(intent);
            activity.finish();
        }else{
            Intent intent = new Intent(activity,LoginActivity.class);
            activity.startActivity(intent);
            activity.finish();
        }
    }
}
