/*
 * UI-thread handler for a failed chat account creation. It hides loading and shows a short toast
 * chosen by the EaseMobException error code. Four codes each have their own string resource; any
 * other code shows Registration_failed followed by the exception message.
 */
package com.TelbeVan.SweetShow.activity.Login;

import android.widget.Toast;

import com.TelbeVan.SweetShow.R;
import com.easemob.exceptions.EaseMobException;

class RegisterErrorRunnable implements Runnable {
    final CreateAccountRunnable parent;
    final EaseMobException exception;

    RegisterErrorRunnable(CreateAccountRunnable parent, EaseMobException exception) {
        this.parent = parent;
        this.exception = exception;
    }

    @Override
    public void run() {
        parent.activity.hideLoading();
        // The code is read once and compared in order: -1001 shows network_anomalies, -1015
        // User_already_exists, -1021 registration_failed_without_permission and -1025
        // illegal_user_name.
        int errorCode = exception.getErrorCode();
        if (errorCode == -1001) {
            Toast.makeText(parent.activity.getApplicationContext(), parent.activity.getResources().getString(R.string.network_anomalies),
                    Toast.LENGTH_SHORT).show();
        } else if (errorCode == -1015) {
            Toast.makeText(parent.activity.getApplicationContext(), parent.activity.getResources().getString(R.string.User_already_exists),
                    Toast.LENGTH_SHORT).show();
        } else if (errorCode == -1021) {
            Toast.makeText(parent.activity.getApplicationContext(),
                    parent.activity.getResources().getString(R.string.registration_failed_without_permission), Toast.LENGTH_SHORT)
                    .show();
        } else if (errorCode == -1025) {
            Toast.makeText(parent.activity.getApplicationContext(), parent.activity.getResources().getString(R.string.illegal_user_name),
                    Toast.LENGTH_SHORT).show();
        } else {
            // Only this fallback appends getMessage(). An unlisted code shows the
            // Registration_failed text followed by that message.
            Toast.makeText(parent.activity.getApplicationContext(),
                    parent.activity.getResources().getString(R.string.Registration_failed) + exception.getMessage(),
                    Toast.LENGTH_SHORT).show();
        }
    }
}
