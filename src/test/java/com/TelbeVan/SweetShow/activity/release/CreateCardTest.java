/*
 * Tests posting a card into a topic, watching and cancelling its upload, and the card help page.
 * fromTopic first has a second user, on a 139 number derived from tel, post a card to topic 2 so
 * that the topic's list is not empty. It then signs in tel, opens that topic from the main screen
 * and taps 发卡片. The tests drive the card screen and check the server's cards and media. One test
 * also removes a topic underneath the app to get a refusal.
 */
package com.TelbeVan.SweetShow.activity.release;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.TelbeVan.SweetShow.R;

import org.junit.Test;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.FileOutputStream;

import me.ixvelin.addWeixin.feedops.PageStack;
import me.ixvelin.addWeixin.feedops.FeedUploader;
import me.ixvelin.addWeixin.feedops.JumpRouter;
import server.Store;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** A card in a topic, from the topic's list; its upload; the card help page. */
public class CreateCardTest extends OnDevice {
	static Activity main;

	/** A topic's list (美食, which has a card) and its "发卡片". */
	static Activity fromTopic(String tel) throws Exception {
		// 139 replaces the first three digits of tel: 13812000101 gives 13912000101, a separate
		// poster.
		api(register("139" + tel.substring(3), "secret1"), "method", "feed.add", "tid", "2", "images", "[\"x.png\"]");
		signedIn(tel);
		main = main();
		JumpRouter.openUrl("mstar://?method=tag.get&id=2", "美食");
		settle();
		tap(PageStack.getInstance().getCurrentView().getRootView(), "发卡片");
		return next(main);
	}

	/** A photo taken with the camera and one from the album, the first removed again; the card shows in the topic. */
	@Test
	public void postsCardInTopic() throws Exception {
		noMedia();
		photo("Camera", "dish");
		Activity card = fromTopic("13812000101");
		tap(card, "添加图片");
		tap(null, "拍照");
		// No camera runs; the test writes an 80x60 JPEG to the EXTRA_OUTPUT file the card screen
		// asked for, then returns RESULT_OK as a camera app would.
		Intent camera = Shadows.shadowOf(card).getNextStartedActivityForResult().intent;
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
		try (FileOutputStream out = new FileOutputStream(((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath())) {
			Bitmap.createBitmap(80, 60, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		Shadows.shadowOf(card).receiveResult(camera, Activity.RESULT_OK, null);
		settle();
		// A second photo comes from the album through the + cell; × then removes the first,
		// leaving the one image the saved card counts.
		pickPhotos(card, "+", 1);
		tap(card, "×");
		((EditText) card.findViewById(R.id.edit)).setText("我做的红烧肉");
		card.findViewById(R.id.right_txt).performClick();
		waitFor(card::isFinishing);
		Store.Card saved = cardOf("13812000101");
		assertEquals("2 我做的红烧肉 1", saved.tid + " " + saved.desc + " " + saved.images.size());
		back(main, card);
		settle();
		assertTrue(texts(PageStack.getInstance().getCurrentView().getRootView()).contains("我做的红烧肉"));
		// The uploaded file is stored on the server under its name, the part of the image path
		// after the last slash, and is not empty.
		assertTrue(server.store().media.get(saved.images.get(0).replaceAll(".*/", "")).length > 0);
	}

	/**
	 * The progress dialog shows the upload; a second publish must wait; cancelling stops it before the card is sent;
	 * the server's refusal (a topic gone meanwhile) is shown.
	 */
	@Test
	public void showsAndCancelsUpload() throws Exception {
		signedIn("13812000102");
		noMedia();
		photo("Camera", "dish");
		Activity card = cardScreen("5");
		pickPhotos(card, "添加图片", 1);
		int files = server.store().media.size();
		card.findViewById(R.id.right_txt).performClick();
		Dialog progress = ShadowDialog.getLatestDialog();
		// Publishing shows the progress dialog at 0% at once; a second tap while it runs is
		// refused by toast.
		assertEquals("正在生成卡片0%", ((TextView) progress.findViewById(R.id.title)).getText().toString());
		card.findViewById(R.id.right_txt).performClick();
		assertEquals("操作过于频繁，稍后重试", ShadowToast.getTextOfLatestToast());
		// The main thread hands the post to the uploader, whose thread sends the file; the card is held back.
		for (int i = 0; i < 100 && !FeedUploader.getInstance().isUploading(); i++) {
			Thread.sleep(20);
			if (!Shadows.shadowOf(getMainLooper()).isIdle())
				Shadows.shadowOf(getMainLooper()).runOneTask();
		}
		// It then waits for the server to receive the file, up to 100 times 50 ms, plus a short
		// pause before cancelling.
		for (int i = 0; i < 100 && server.store().media.size() == files; i++)
			Thread.sleep(50);
		Thread.sleep(300);
		tap(progress.getWindow().getDecorView(), "取消");
		settle();
		assertFalse(progress.isShowing() || card.isFinishing());
		// The file has arrived but no card exists, so cancelling stops the post between the upload
		// and the send.
		assertEquals(files + 1, server.store().media.size());
		assertNull(cardOf("13812000102"));
		// Removing topic 5 on the server makes the next publish fail with 话题不存在, which the screen
		// shows.
		server.store().tags.remove("5");
		card.findViewById(R.id.right_txt).performClick();
		waitFor(() -> "话题不存在".equals(ShadowToast.getTextOfLatestToast()));
	}

	/** "卡片说明" opens the card help page over the screen. */
	@Test
	public void opensCardHelp() throws Exception {
		Activity card = fromTopic("13812000103");
		tap(card, "卡片说明");
		Activity web = next(card);
		assertEquals("卡片说明", ((TextView) web.findViewById(R.id.title_txt)).getText().toString());
		// The help page loads a URL carrying page=card.
		assertTrue(Shadows.shadowOf((WebView) web.findViewById(R.id.webview)).getLastLoadedUrl().contains("page=card"));
	}
}
