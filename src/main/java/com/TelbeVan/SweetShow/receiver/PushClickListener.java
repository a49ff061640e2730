/*
 * Confirm handler for the push dialog: it reads the "next" URL from the receiver's shared message
 * field and opens it through JumpRouter with a push=push parameter, only logging any failure.
 */
package com.TelbeVan.SweetShow.receiver;

import android.app.Dialog;
import android.util.Log;

import java.util.HashMap;

import me.ixvelin.addWeixin.dialog.DialogClickCallback;
import me.ixvelin.addWeixin.feedops.JumpRouter;

	class PushClickListener implements DialogClickCallback {

		@Override
		public void onClick(Dialog dialog) {
			String nextUrl;
			try {
				nextUrl = PushDemoReceiver.message.getString("next");
				Log.e("MyPushManager","push跳转链接:"+nextUrl);
				HashMap<String,String> params = new HashMap<String,String>();
				params.put("push", "push");
				JumpRouter.openUrl(nextUrl,params);
			} catch (Exception e) {
				e.printStackTrace();
			}
			
		}
		
	}
