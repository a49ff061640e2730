/*
 * Activity with no screen of its own that starts the app's launch intent and then finishes.
 */
package me.ixvelin.addWeixin.cell;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * Target of the download notification: tapping the notification brings the app back to the
 * front (its running task as it was, or a fresh start when it is not running), where the download
 * goes on, then closes itself.
 */
public class FeedHeadersView extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// null when the package has no launcher activity; the activity then only finishes.
		Intent launch = getPackageManager().getLaunchIntentForPackage(getPackageName());
		if (launch != null) {
			launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
			startActivity(launch);
		}
		// Runs whether or not the launch happened.
		finish();
	}
}
