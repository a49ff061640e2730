/*
 * A test base that stands in for the device's media store and drives screens by what they show.
 * photo and video write real files and add rows to two static lists. The Media provider returns
 * those lists once noMedia has registered it, so noMedia must run before any screen that reads the
 * store. The lists also outlive a test until noMedia clears them. tap, views and pickPhotos find
 * views by text or type in the view tree, and back hands a started screen's result to its caller.
 */
package com.TelbeVan.SweetShow.activity.release;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.TelbeVan.SweetShow.AppTest;
import com.TelbeVan.SweetShow.R;
import com.TelbeVan.SweetShow.activity.WelcomeActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import me.ixvelin.addWeixin.cell.SingleImageSelectLocalCell;
import server.Store;

import static org.junit.Assert.assertEquals;

/** Tests on a device: its media store (the user's photos and videos), taps on screens, and the app started. */
public abstract class OnDevice extends AppTest {
	/**
	 * An image row is {path, album} and a video row holds six values. MatrixCursor.addRow throws
	 * unless a row has exactly as many values as the projection has columns, so the app's
	 * projections must match these shapes in count and order.
	 */
	static final List<Object[]> images = new ArrayList<Object[]>(), videos = new ArrayList<Object[]>();

	/** An empty media store. */
	protected static void noMedia() {
		images.clear();
		videos.clear();
		Robolectric.setupContentProvider(Media.class, "media");
	}

	/** A photo in the album (its folder). */
	protected static void photo(String album, String name) throws Exception {
		// getExternalFilesDir creates a folder named after the album, and the row records that
		// album name next to the path.
		File file = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(album), name + ".jpg");
		try (FileOutputStream out = new FileOutputStream(file)) {
			// Writes a real 64×48 JPEG rather than empty bytes, so code that decodes the picked
			// file gets an image.
			Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		images.add(new Object[] { file.getPath(), album });
	}

	/** A video of the given size. */
	protected static void video(String name, int bytes) throws Exception {
		File file = new File(RuntimeEnvironment.getApplication().getExternalFilesDir("Movies"), name + ".mp4");
		try (FileOutputStream out = new FileOutputStream(file)) {
			// The file holds exactly the given number of zero bytes; tests compare upload sizes
			// against it (5000 in PublishDianboTest).
			out.write(new byte[bytes]);
		}
		// The id is the row's 1-based position, so ids stay unique only while noMedia clears the
		// list between tests.
		videos.add(new Object[] { videos.size() + 1, file.getPath(), "video/mp4", 5000, 640, 480 });
	}

	/** The app started as its launcher starts it: the main screen of the signed-in user, else the login screen. */
	protected static Activity main() throws Exception {
		// setup runs the launcher screen through create, start and resume; settle lets its pending
		// work open the following screen, which next then picks up.
		Activity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
		settle();
		Activity main = next(welcome);
		settle();
		return main;
	}

	protected static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	/** From a sign-up's WeChat-id screen to its identity card: the id saved, 进入, the guide's pages, 创建卡片. */
	protected static Activity identityCard(Activity wx, String wechat) throws Exception {
		type(wx, R.id.input_wx, wechat);
		wx.findViewById(R.id.text_view1).performClick();
		// The save's answer comes back later, so the test waits until the latest dialog is showing
		// the success text before it taps 进入.
		waitFor(() -> ShadowDialog.getLatestDialog().isShowing()
				&& texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("微信设置成功"));
		tap(null, "进入");
		Activity guide = next(wx);
		ViewPager pager = guide.findViewById(R.id.pager);
		// The guide has four pages; item 3 is the last one, where 创建卡片 is.
		assertEquals(4, pager.getAdapter().getCount());
		pager.setCurrentItem(3);
		tap(guide, "创建卡片");
		return next(guide);
	}

	/** The card screen as a topic's list opens it. */
	protected static Activity cardScreen(String topic) {
		Intent start = new Intent(RuntimeEnvironment.getApplication(), CreateCardActivity.class).putExtra("tid", topic);
		return Robolectric.buildActivity(CreateCardActivity.class, start).setup().get();
	}

	/** The last card of the user with that phone number on the server, or null. */
	protected static Store.Card cardOf(String tel) {
		// Keeps the last match in the order of the map's values and returns null when no card
		// matches. A card whose userId has no user throws a NullPointerException.
		Store.Card last = null;
		for (Store.Card c : server.store().cards.values())
			if (server.store().users.get(c.userId).tel.equals(tel))
				last = c;
		return last;
	}

	/**
	 * Depth-first and pre-order: the root comes first, then each child's subtree in index order,
	 * so get(i) counts matches in that order.
	 */
	protected static <T extends View> List<T> views(View root, Class<T> type) {
		List<T> out = new ArrayList<T>();
		if (type.isInstance(root))
			out.add(type.cast(root));
		for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++)
			out.addAll(views(((ViewGroup) root).getChildAt(i), type));
		return out;
	}

	protected static <T extends View> List<T> views(Activity a, Class<T> type) {
		return views(a.getWindow().getDecorView(), type);
	}

	/** Taps the text shown under root (an activity's, the latest dialog's or a view's). */
	protected static void tap(Object root, String text) {
		// A null root means the latest dialog, so tap(null, …) needs a dialog to have been shown
		// already.
		View top = root instanceof Activity ? ((Activity) root).getWindow().getDecorView()
				: root == null ? ShadowDialog.getLatestDialog().getWindow().getDecorView() : (View) root;
		for (TextView v : views(top, TextView.class))
			if (v.isShown() && v.getText().toString().equals(text)) {
				v.performClick();
				return;
			}
		throw new AssertionError("no " + text + " on screen");
	}

	/** Adds the first n photos of the album shown, through the screen's button ("添加图片" or "+") and "本地相册". */
	protected static void pickPhotos(Activity screen, String button, int n) throws Exception {
		// The screen's button opens a chooser dialog; its "本地相册" starts the album screen for a
		// result.
		tap(screen, button);
		tap(null, "本地相册");
		Activity album = next(screen);
		settle();
		for (int i = 0; i < n; i++)
			views(album, SingleImageSelectLocalCell.class).get(i).performClick();
		// The confirm button's text begins with "完成(" followed by the count; every view that
		// matches is clicked.
		for (TextView v : views(album, TextView.class))
			if (v.getText().toString().startsWith("完成("))
				v.performClick();
		back(screen, album);
		settle();
	}

	/** The caller gets what the screen it started for a result returned. */
	protected static void back(Activity caller, Activity started) {
		// getNextStartedActivityForResult takes the pending request off the queue, and
		// receiveResult matches the result to that request. Call back once for each screen started
		// for a result, in order.
		ShadowActivity s = Shadows.shadowOf(caller);
		s.receiveResult(s.getNextStartedActivityForResult().intent, Shadows.shadowOf(started).getResultCode(),
				Shadows.shadowOf(started).getResultIntent());
	}

	/** The media store's lists of images and videos. */
	public static class Media extends ContentProvider {
		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
			// Columns are the ones requested. A path containing "images" is checked first and
			// returns the image rows, "video/media" returns the video rows, and any other path
			// returns an empty cursor. For example, …/external/images/media gets the image rows.
			MatrixCursor cursor = new MatrixCursor(projection);
			for (Object[] row : uri.getPath().contains("images") ? images
					: uri.getPath().contains("video/media") ? videos : new ArrayList<Object[]>())
				cursor.addRow(row);
			return cursor;
		}

		@Override
		public boolean onCreate() { return true; }

		@Override
		public String getType(Uri uri) { return null; }

		@Override
		public Uri insert(Uri uri, ContentValues values) { return null; }

		@Override
		public int delete(Uri uri, String selection, String[] args) { return 0; }

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
	}
}
