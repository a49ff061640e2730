/*
 * Activity with no members of its own; only Activity's default behaviour applies.
 */
package com.TelbeVan.SweetShow.camera;

import android.app.Activity;

public class RecorderActivity5plus extends Activity {
}
