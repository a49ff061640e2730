/*
 * Cancels a location lookup: when the dialog is cancelled, it closes the activity's progress
 * dialog if still showing, logs the cancel, and finishes the activity.
 */
package com.chat;

import android.content.DialogInterface;
import android.util.Log;

class CancelLocationListener implements DialogInterface.OnCancelListener
{
  CancelLocationListener(final BaiduMapActivity activity)
  {
    this.activity = activity;
  }
  final BaiduMapActivity activity;
  public void onCancel(final DialogInterface dialogInterface)
  {
    if (activity.progressDialog.isShowing())
    {
        activity.progressDialog.dismiss();
    }
    Log.d("map", "cancel retrieve location");
    activity.finish();
  }
}
