package com.TelbeVan.SweetShow.activity.release;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;

import org.robolectric.Robolectric;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/** The device's media store for tests: pictures and videos written as files and listed as MediaStore lists them. */
public class LocalMedia extends ContentProvider {
	static final List<Object[]> images = new ArrayList<Object[]>();
	static final List<Object[]> videos = new ArrayList<Object[]>();

	/** Registers the media store; it starts empty. */
	public static void install() {
		images.clear();
		videos.clear();
		Robolectric.setupContentProvider(LocalMedia.class, "media");
	}

	/** A JPEG in album "album"; returns its path. */
	public static String picture(File dir, String album, String name) throws Exception {
		File file = new File(new File(dir, album), name + ".jpg");
		file.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(file)) {
			Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		images.add(new Object[] { file.getPath(), album });
		return file.getPath();
	}

	/** A video file of the given bytes; returns its path. */
	public static String video(File dir, String name, byte[] content) throws Exception {
		File file = new File(dir, name + ".mp4");
		try (FileOutputStream out = new FileOutputStream(file)) {
			out.write(content);
		}
		videos.add(new Object[] { videos.size() + 1, file.getPath(), "video/mp4", 5000, 640, 480 });
		return file.getPath();
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
		MatrixCursor cursor = new MatrixCursor(projection);
		List<Object[]> rows = uri.getPath().contains("images") ? images
				: uri.getPath().contains("video/media") ? videos : new ArrayList<Object[]>();
		for (Object[] row : rows)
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
