package com.TelbeVan.SweetShow.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;

import com.TelbeVan.SweetShow.R;

public class WelcomeActivity extends Activity{

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);
        new Handler().postDelayed(new WelcomeJumpRunnable(WelcomeActivity.this), 1000);




    }
}
