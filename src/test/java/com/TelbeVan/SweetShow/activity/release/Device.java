package com.TelbeVan.SweetShow.activity.release;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;

import server.ApiServer;
import server.Store;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/** The device around the app in tests: its media store (pictures and videos the user has) and the taps on screens. */
public class Device extends ContentProvider {
	static final List<Object[]> images = new ArrayList<Object[]>(), videos = new ArrayList<Object[]>();

	/** An empty media store. */
	public static void install() {
		images.clear();
		videos.clear();
		Robolectric.setupContentProvider(Device.class, "media");
	}

	/** A photo (JPEG) in the given album; answers its path. */
	public static String picture(String album, String name) throws Exception {
		File file = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(album), name + ".jpg");
		try (FileOutputStream out = new FileOutputStream(file)) {
			Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		images.add(new Object[] { file.getPath(), album });
		return file.getPath();
	}

	/** A video in the media store; answers its path. */
	public static String video(String name) throws Exception {
		File file = new File(RuntimeEnvironment.getApplication().getExternalFilesDir("Movies"), name + ".mp4");
		try (FileOutputStream out = new FileOutputStream(file)) {
			out.write(new byte[4096]);
		}
		videos.add(new Object[] { videos.size() + 1, file.getPath(), "video/mp4", 5000, 640, 480 });
		return file.getPath();
	}

	/** The last card the user with that phone number holds on the server, or null. */
	public static Store.Card cardOf(String tel) {
		Store.Card last = null;
		for (Store.Card c : ApiServer.latest().store().cards.values())
			if (ApiServer.latest().store().users.get(c.userId).tel.equals(tel))
				last = c;
		return last;
	}

	/** Every view of the type under root. */
	public static <T extends View> List<T> views(View root, Class<T> type) {
		List<T> out = new ArrayList<T>();
		if (type.isInstance(root))
			out.add(type.cast(root));
		for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++)
			out.addAll(views(((ViewGroup) root).getChildAt(i), type));
		return out;
	}

	/** Taps the shown text under root. */
	public static void tap(View root, String text) {
		for (TextView v : views(root, TextView.class))
			if (v.isShown() && v.getText().toString().equals(text)) {
				v.performClick();
				return;
			}
		throw new AssertionError("no " + text + " on screen");
	}

	public static void tap(Activity a, String text) {
		tap(a.getWindow().getDecorView(), text);
	}

	/** The caller gets back what the screen it started for a result returned. */
	public static void back(Activity caller, Activity started) {
		ShadowActivity s = Shadows.shadowOf(caller);
		s.receiveResult(s.getNextStartedActivityForResult().intent, Shadows.shadowOf(started).getResultCode(),
				Shadows.shadowOf(started).getResultIntent());
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
		MatrixCursor cursor = new MatrixCursor(projection);
		for (Object[] row : uri.getPath().contains("images") ? images : uri.getPath().contains("video/media") ? videos
				: new ArrayList<Object[]>())
			cursor.addRow(row);
		return cursor;
	}

	@Override
	public boolean onCreate() {
		return true;
	}

	@Override
	public String getType(Uri uri) {
		return null;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		return null;
	}

	@Override
	public int delete(Uri uri, String selection, String[] args) {
		return 0;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] args) {
		return 0;
	}
}
