/*
 * Handles the cancel button's broadcast: it marks the service cancelled so progress stops
 * reposting, removes notification 101, then cancels the download.
 */
package com.TelbeVan.SweetShow.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class DownloadCancelReceiver extends BroadcastReceiver {
	
	final MyDownLoadService service;

	DownloadCancelReceiver(MyDownLoadService service) {
		this.service = service;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent.getAction().equals(MyDownLoadService.cancelAction)) {
			service.cancelled=true;
			service.notificationManager.cancel(101);
			service.cancelDownload();
		}
	}
}
