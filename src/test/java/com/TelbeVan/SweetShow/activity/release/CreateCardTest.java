package com.TelbeVan.SweetShow.activity.release;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.TextView;

import com.TelbeVan.SweetShow.AppTest;
import com.TelbeVan.SweetShow.R;
import com.TelbeVan.SweetShow.activity.WebActivity;
import com.TelbeVan.SweetShow.activity.WelcomeActivity;
import com.TelbeVan.SweetShow.activity.SelectPictureActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.FileOutputStream;

import me.ixvelin.addWeixin.feedops.DataManager;
import me.ixvelin.addWeixin.feedops.FeedUploader;
import me.ixvelin.addWeixin.feedops.JumpRouter;
import server.Store;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** A card in a topic: from the topic's list, with photos from the camera and the albums; the upload; the help page. */
public class CreateCardTest extends AppTest {

	/** The main screen, then a topic's list and its "发卡片" button. */
	static Activity fromTopic(String tel) throws Exception {
		api(register(tel.replace("1381", "1391"), "secret1"), "method", "feed.add", "tid", "2", "images", "[\"" + server.rootUrl() + "/avatar/1.png\"]");
		signedIn(tel);
		Activity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
		settle();
		Activity main = next(welcome);
		settle();
		JumpRouter.openUrl("sweetshow://app?method=tag.get&id=2", "美食");
		settle();
		Device.tap(DataManager.getInstance().getCurrentView().getRootView(), "发卡片");
		return next(main);
	}

	/** Photos: one taken with the camera, one from the album, then the first removed; the card goes up in the topic. */
	@Test
	public void postsCardInTopic() throws Exception {
		Device.install();
		Device.picture("Camera", "dish");
		Activity card = fromTopic("13812000101");
		assertTrue(texts(card).contains("美食"));
		card.findViewById(R.id.addImageBtn).performClick();
		Device.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "拍照");
		Intent camera = Shadows.shadowOf(card).getNextStartedActivityForResult().intent;
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
		try (FileOutputStream out = new FileOutputStream(((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath())) {
			Bitmap.createBitmap(80, 60, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		Shadows.shadowOf(card).receiveResult(camera, Activity.RESULT_OK, null);
		settle();
		Device.tap(card, "+");
		Device.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "本地相册");
		Activity album = next(card);
		settle();
		Device.views(album.getWindow().getDecorView(), me.ixvelin.addWeixin.cell.SingleImageSelectLocalCell.class).get(0).performClick();
		Device.tap(album, "完成(2/6)");
		Device.back(card, album);
		settle();
		Device.tap(card, "×");
		((EditText) card.findViewById(R.id.edit)).setText("我做的红烧肉");
		card.findViewById(R.id.right_txt).performClick();
		waitFor(card::isFinishing);
		Store.Card saved = Device.cardOf("13812000101");
		assertEquals("2", saved.tid);
		assertEquals("我做的红烧肉", saved.desc);
		assertEquals(1, saved.images.size());
		assertTrue(new String(server.store().media.get(saved.images.get(0).replaceAll(".*/", ""))).length() > 0);
	}

	/** The progress dialog shows the upload; a second publish waits for it; cancelling stops it before the card is sent. */
	@Test
	public void showsAndCancelsUpload() throws Exception {
		signedIn("13812000102");
		Device.install();
		Device.picture("Camera", "dish");
		Intent start = new Intent(RuntimeEnvironment.getApplication(), CreateCardActivity.class).putExtra("tid", "2");
		Activity card = Robolectric.buildActivity(CreateCardActivity.class, start).setup().get();
		card.findViewById(R.id.addImageBtn).performClick();
		Device.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "本地相册");
		Activity album = next(card);
		settle();
		Device.views(album.getWindow().getDecorView(), me.ixvelin.addWeixin.cell.SingleImageSelectLocalCell.class).get(0).performClick();
		Device.tap(album, "完成(1/6)");
		Device.back(card, album);
		settle();
		int files = server.store().media.size();
		card.findViewById(R.id.right_txt).performClick();
		android.app.Dialog progress = ShadowDialog.getLatestDialog();
		assertEquals("正在生成卡片0%", ((TextView) progress.findViewById(R.id.title)).getText().toString());
		card.findViewById(R.id.right_txt).performClick();
		assertEquals("操作过于频繁，稍后重试", ShadowToast.getTextOfLatestToast());
		// The main thread hands the post to the uploader; the file goes up on the uploader's thread, and the card
		// would be sent from the main thread, held here.
		for (int i = 0; i < 100 && !FeedUploader.getInstance().isUploading(); i++) {
			Thread.sleep(20);
			if (!Shadows.shadowOf(getMainLooper()).isIdle())
				Shadows.shadowOf(getMainLooper()).runOneTask();
		}
		for (int i = 0; i < 100 && server.store().media.size() == files; i++)
			Thread.sleep(50);
		Thread.sleep(300);
		progress.findViewById(R.id.btnCancel).performClick();
		settle();
		assertFalse(progress.isShowing());
		assertEquals(files + 1, server.store().media.size());
		assertEquals(null, Device.cardOf("13812000102"));
		assertFalse(card.isFinishing());
	}

	/** "卡片说明" opens the card help page over the screen. */
	@Test
	public void opensCardHelp() throws Exception {
		Activity card = fromTopic("13812000103");
		card.findViewById(R.id.tip).performClick();
		Activity web = next(card);
		assertEquals(WebActivity.class, web.getClass());
		assertEquals("卡片说明", ((TextView) web.findViewById(R.id.title_txt)).getText().toString());
		assertTrue(Shadows.shadowOf((android.webkit.WebView) web.findViewById(R.id.webview)).getLastLoadedUrl().contains("page=card"));
	}
}
