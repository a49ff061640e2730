/*
 * Downloads an APK from the URL in the start intent, shows progress in a custom notification with
 * a cancel button, and launches the package installer on success. DownloadManager reports back
 * through the DownloadListener callbacks: onProgress feeds a throttled notification update, while
 * onSuccess, onError and the cancel broadcast each remove notification 101 and stop the service.
 * The downloading flag makes start commands ignored while a download runs, and the cancelled flag,
 * set by DownloadCancelReceiver, stops further progress updates.
 */
package com.TelbeVan.SweetShow.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.os.IBinder;
import android.widget.RemoteViews;

import com.TelbeVan.SweetShow.R;

import java.io.File;

import me.ixvelin.addWeixin.cell.FeedHeadersView;
import me.ixvelin.addWeixin.config.AppConfig;
import me.ixvelin.addWeixin.feedops.DownloadListener;
import me.ixvelin.addWeixin.feedops.DownloadManager;
import me.ixvelin.addWeixin.util.StringUtils;

public class MyDownLoadService extends Service implements DownloadListener {


	private String url;
	private String filePath;
	private DownloadManager downloader;
	private boolean downloading = false;
	
	private RemoteViews notificationView;
	private int lastProgress = 0;
	// 下载取消intent   
	static String cancelAction = "click_cancel";
	private BroadcastReceiver cancelReceiver;
	private Notification notification = null;
	/**
	 * Package-visible together with cancelled so DownloadCancelReceiver can remove notification
	 * 101 and block later updates directly.
	 */
	NotificationManager notificationManager= null;
	boolean cancelled=false;
	private void updateProgress(int progress) {
		// Updates only when progress has grown by more than 2 points: from 0, a report of 2 is
		// skipped and 3 is shown, after which the next shown value must be at least 6. The
		// cancelled check keeps a late callback from bringing back a removed notification.
		if ((progress - lastProgress) > 2&&!cancelled) {
			lastProgress = progress;
			RemoteViews views = notification.contentView;
			views.setProgressBar(R.id.progress, 100, progress, false);
			views.setTextViewText(R.id.num, progress + "%");
			notificationManager.notify(101, notification);
		}
	}
	

	/**
	 * 显示通知栏
	 */
	private void showNotification() {
		notificationManager =  (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		notification = new Notification();
		// The user cannot swipe this away. Only the cancel button or the download's end (success or
		// failure) removes it.
		notification.flags=Notification.FLAG_NO_CLEAR;
		Intent clickIntent = new Intent(getApplicationContext(), FeedHeadersView.class);
		// 当通知被点击，就会跳转到我们刚设置好的Intent
		PendingIntent contentIntent = PendingIntent.getActivity(getApplicationContext(), 0, clickIntent, 0);
		// 使用自己定义的layout文件做更新条
		notificationView = new RemoteViews(getPackageName(), R.layout.notification_view);
		notificationView.setProgressBar(R.id.progress, 100, 0, false);
		notificationView.setTextViewText(R.id.num, "0%");

		// 取消
		cancelReceiver = new DownloadCancelReceiver(this);
		IntentFilter cancelFilter = new IntentFilter();
		cancelFilter.addAction(cancelAction);
		registerReceiver(cancelReceiver, cancelFilter);
		Intent cancelIntent = new Intent(cancelAction);
		PendingIntent cancelPendingIntent = PendingIntent.getBroadcast(this, 0, cancelIntent, 0);
		notificationView.setOnClickPendingIntent(R.id.cancel, cancelPendingIntent);

		notification.contentView = notificationView;
		notification.tickerText = "正在下载";
		notification.icon = R.mipmap.addweixin;
		notification.contentIntent = contentIntent;
		notificationManager.notify(101, notification);
	}
	
	private void cancelNotification(){
		notificationManager.cancel(101);
	}

	/**
	 * The cancel button of the notification: stops the download, so no installer follows.
	 */
	void cancelDownload() {
		downloader.cancel(filePath);
		downloading = false;
		stopSelf();
	}
	
	// ===============================================================================
	@Override
	public void onError() {
		downloading = false;
		cancelNotification();
		stopSelf();
	}

	@Override
	public void onProgress(float progress) {
		// The listener reports a fraction, so 0.457 becomes 45 once the cast truncates.
		updateProgress((int) (progress * 100));
	}

	@Override
	public void onSuccess(String filePath) {
		downloading = false;
		//安装apk;
		Uri uri = Uri.fromFile(new File(filePath));
		Intent intent = new Intent(Intent.ACTION_VIEW);
		// Needed because the installer is started from a Service, which has no activity task of
		// its own.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setDataAndType(uri, "application/vnd.android.package-archive");
		startActivity(intent);
		cancelNotification();
		stopSelf();
	}

	// ===============================================================================
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		downloader = new DownloadManager();
		downloader.setListener(this);
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		try {
			if (!downloading) {
				url = intent.getStringExtra("url");
				filePath = AppConfig.downloadDir + StringUtils.toFileName(url) + ".apk";
				// downloading is set only after startDownload returns, so if it throws the flag
				// stays false and the catch below stops the service.
				downloader.startDownload(url, filePath);
				downloading = true;
				if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB){
					showNotification();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			stopSelf();
		}
		
		return super.onStartCommand(intent, flags, startId);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (cancelReceiver != null) {
			unregisterReceiver(cancelReceiver);
		}
	}

	
	
}
