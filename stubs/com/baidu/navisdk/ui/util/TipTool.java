/*
 * Stand-in for TipTool of the Baidu navigation SDK: shows a tip as a short Toast.
 */
package com.baidu.navisdk.ui.util;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

public class TipTool {
	public static void onCreateToastDialog(Context context, String text) {
		if (context == null || TextUtils.isEmpty(text)) {
			return;
		}
		Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
	}
}
