/*
 * Checks the update path. A setting names version 201 and the server holds a 300 KB package, so
 * the app's start shows an update prompt, and its confirm starts MyDownLoadService. AsyncTask work
 * goes into held instead of running, so a test can check the progress notification (id 101) before
 * download() runs it. The tests then look for the install intent or its absence.
 */
package com.TelbeVan.SweetShow.service;

import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import me.ixvelin.addWeixin.config.AppConfig;
import me.ixvelin.addWeixin.feedops.ConfigManager;
import me.ixvelin.addWeixin.util.StringUtils;
import me.ixvelin.addWeixin.views.Screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MyDownLoadServiceTest extends Screens {
	/**
	 * 300 << 10 = 307200 zero bytes.
	 */
	static final byte[] APK = new byte[300 << 10];

	/** Background work (the download) waits here until download(). */
	final List<Runnable> held = new ArrayList<Runnable>();

	@Before
	public void newerVersion() {
		server.setting("version", "201");
		synchronized (server.store()) {
			server.store().media.put("update.apk", APK);
			server.store().mediaTypes.put("update.apk", "application/vnd.android.package-archive");
		}
		// From here on, every AsyncTask execution is queued in held instead of running.
		ShadowPausedAsyncTask.overrideExecutor(held::add);
	}

	void download() throws Exception {
		// Runs the queued work in order on the test thread; settle then handles what it posted.
		for (Runnable r : held)
			r.run();
		settle();
	}

	/** Starts the app; the configuration names a newer version, so the prompt shows. */
	static Dialog prompt(String tel) throws Exception {
		signedIn(tel);
		start(null);
		Dialog prompt = ShadowDialog.getLatestDialog();
		assertTrue(texts(prompt.getWindow().getDecorView()).startsWith("版本更新\n发现新版本"));
		return prompt;
	}

	static Notification progress(Context service) {
		return shadowOf((NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(101);
	}

	@Test
	public void confirmedUpdateDownloadsWithProgressThenInstalls() throws Exception {
		tap(prompt("13809000101").getWindow().getDecorView(), "确定");
		// The confirm only queues the start; the test builds the service itself from that intent.
		Intent start = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		// startCommand(0, 1) passes flags 0 and start id 1.
		MyDownLoadService service = Robolectric.buildService(MyDownLoadService.class, start).create().startCommand(0, 1).get();
		assertEquals("正在下载", progress(service).tickerText);
		download();
		// The install intent's data is the downloaded file, which must be exactly APK.length
		// bytes.
		Intent install = shadowOf(service).peekNextStartedActivity();
		File apk = new File(install.getData().getPath());
		assertEquals("application/vnd.android.package-archive", install.getType());
		assertEquals(APK.length, apk.length());
		// The progress notification is removed once the download ends.
		assertNull(progress(service));
	}

	/** The file is not on the server: the download fails and its progress goes away. */
	@Test
	public void failedDownloadLeavesNoProgress() throws Exception {
		ServiceController<MyDownLoadService> controller = Robolectric.buildService(MyDownLoadService.class,
				new Intent().putExtra("url", server.rootUrl() + "/media/missing.apk")).create().startCommand(0, 1);
		assertEquals("正在下载", progress(controller.get()).tickerText);
		download();
		assertNull(progress(controller.get()));
		assertNull(shadowOf(controller.get()).getNextStartedActivity());
	}

	@Test
	public void cancelledPromptOrDownloadInstallsNothing() throws Exception {
		tap(prompt("13809000102").getWindow().getDecorView(), "取消");
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());

		String url = server.rootUrl() + "/media/update.apk";
		ServiceController<MyDownLoadService> controller = Robolectric.buildService(MyDownLoadService.class,
				new Intent().putExtra("type", "start").putExtra("url", url)).create().startCommand(0, 1);
		// Cancels before the queued download has run.
		RuntimeEnvironment.getApplication().sendBroadcast(new Intent("click_cancel"));
		settle();
		download();
		assertNull(progress(controller.get()));
		assertNull(shadowOf(controller.get()).getNextStartedActivity());
		// The file is either missing (length 0) or short of APK.length, and neither equals it.
		assertFalse(new File(AppConfig.downloadDir + StringUtils.toFileName(url) + ".apk").length() == APK.length);
	}

	@Test
	public void promptShowsOnceWhenTheAppIsOpenedAgain() throws Exception {
		signedIn("13809000103");
		// The last main screen asked for the configuration and finished before the answer came.
		ConfigManager.getInstance().requestConfig();
		ConfigManager.getInstance().clearInstance();
		start(null);
		int prompts = 0;
		// Only dialogs that are showing and titled 版本更新 count, so a prompt shown and dismissed is
		// not counted twice.
		for (Dialog shown : ShadowDialog.getShownDialogs())
			if (shown.isShowing() && texts(shown.getWindow().getDecorView()).startsWith("版本更新"))
				prompts++;
		assertEquals(1, prompts);
	}
}
