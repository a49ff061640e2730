/*
 * Splash screen that shows its layout and, after one second, runs WelcomeJumpRunnable to route to
 * the main or the login screen. The Handler belongs to the activity so that pending work can be
 * cancelled when it is destroyed.
 */
package com.TelbeVan.SweetShow.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;

import com.TelbeVan.SweetShow.R;

public class WelcomeActivity extends Activity{

    private final Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);
        handler.postDelayed(new WelcomeJumpRunnable(this), 1000);




    }

    @Override
    protected void onDestroy() {
        // Passing null removes every pending callback and message on this handler.
        super.onDestroy();
        // Leaving the splash before its second is up starts no screen.
        handler.removeCallbacksAndMessages(null);
    }
}
