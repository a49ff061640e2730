/*
 * Builds its layout in code: a full-screen list under a white title bar and a grey bottom bar,
 * with the album menu built later through AlbumMenuStub. onCreate reads the limit and the
 * preselected paths, then shows a loading dialog and starts PictureAlbumTask, which runs
 * loadAlbums off the main thread. selectedPaths is the one record of the selection: loadAlbums
 * marks items from it, onSelect grows and shrinks it, showSelectedCount shows its size, and the
 * confirm tap returns it. onAlbumItemClick swaps the adapter's items for another album's list.
 */
package com.TelbeVan.SweetShow.activity;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.TelbeVan.SweetShow.R;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import me.ixvelin.addWeixin.adapter.LocalImageJsonArrayAdapter;
import me.ixvelin.addWeixin.adapter.SelectListener;
import me.ixvelin.addWeixin.model.LocalImageItem;
import me.ixvelin.addWeixin.widget.LoadingDialog;
import me.ixvelin.addWeixin.widget.SelectLocalAlbumMenu;

/**
 * Picks pictures of the device for a card. The pictures of the media store are grouped into
 * albums (their folders); one album is shown at a time, three pictures to a row, and the title
 * opens the album menu. A tap selects or unselects a picture, up to
 * "kViewParam_image_select_count" of them; the paths in "kViewParam_selected_items" start
 * selected. "完成" returns every selected path in "Album_Image_result" with RESULT_OK.
 */
public class SelectPictureActivity extends Activity implements
		SelectLocalAlbumMenu.OnAlbumItemClickListener, SelectListener, View.OnClickListener {

	/**
	 * The albums, in the order of their newest picture.
	 */
	List<LocalAlbum> albums = new ArrayList<LocalAlbum>();
	/**
	 * onBackPressed allows this to be null, which means the menu was never built.
	 */
	SelectLocalAlbumMenu albumMenu;
	AlbumMenuStub albumMenuStub;
	/**
	 * Shown in onCreate and dismissed in onDestroy if it is still there.
	 */
	LoadingDialog loadingView;
	ListView listView;
	/**
	 * Stays null until loadAlbums finds at least one picture or a menu pick creates it.
	 */
	LocalImageJsonArrayAdapter adapter;

	/**
	 * Paths in the order they were selected; onSelect never adds a path that is already here.
	 */
	private final ArrayList<String> selectedPaths = new ArrayList<String>();
	/**
	 * Read once in onCreate; this is the limit that onSelect enforces.
	 */
	private int maxSelectCount;
	private ImageButton backButton;
	private TextView titleText;
	private TextView confirmText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		// Defaults to 6 when the caller passes no limit.
		maxSelectCount = intent.getIntExtra("kViewParam_image_select_count", 6);
		ArrayList<String> preselected = intent.getStringArrayListExtra("kViewParam_selected_items");
		// A caller may pass no paths, and the selection then starts empty. Preselected paths count
		// toward the limit even when their files no longer exist.
		if (preselected != null) {
			selectedPaths.addAll(preselected);
		}

		// Both bars share this height, and the album menu's top margin uses it too.
		int barHeight = getResources().getDimensionPixelSize(R.dimen.titleBarHeight);
		FrameLayout root = new FrameLayout(this);
		root.setBackgroundColor(getResources().getColor(R.color.white));

		// The list runs under both bars; PictureAlbumTask gives it a header and a footer as tall
		// as the bars.
		listView = new ListView(this);
		listView.setDivider(null);
		root.addView(listView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));

		FrameLayout.LayoutParams menuParams = new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		menuParams.topMargin = barHeight;
		// Index 1 puts the menu after the list but before the title and bottom bars added below,
		// so the bars draw over it; the top margin keeps it below the title bar.
		albumMenuStub = new AlbumMenuStub(root, 1, menuParams);

		RelativeLayout titleBar = new RelativeLayout(this);
		titleBar.setBackgroundColor(getResources().getColor(R.color.white));
		backButton = new ImageButton(this);
		backButton.setBackgroundColor(getResources().getColor(R.color.transparent));
		backButton.setImageResource(R.mipmap.icn_title_activity_back);
		backButton.setOnClickListener(this);
		RelativeLayout.LayoutParams backParams = new RelativeLayout.LayoutParams(barHeight,
				ViewGroup.LayoutParams.MATCH_PARENT);
		backParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		titleBar.addView(backButton, backParams);
		titleText = new TextView(this);
		titleText.setText("相册");
		titleText.setSingleLine(true);
		titleText.setTextColor(getResources().getColor(R.color.dark_black));
		titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.xl_size));
		// The title is what opens the album menu.
		titleText.setOnClickListener(new AlbumToggleListener(this));
		RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
		titleParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		titleText.setGravity(Gravity.CENTER);
		titleBar.addView(titleText, titleParams);
		root.addView(titleBar, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				barHeight, Gravity.TOP));

		FrameLayout bottomBar = new FrameLayout(this);
		bottomBar.setBackgroundColor(getResources().getColor(R.color.background_grey));
		confirmText = new TextView(this);
		int margin = getResources().getDimensionPixelSize(R.dimen.commonMargin);
		confirmText.setPadding(margin, 0, margin, 0);
		confirmText.setGravity(Gravity.CENTER);
		confirmText.setTextColor(getResources().getColor(R.color.pink));
		confirmText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.l_size));
		confirmText.setOnClickListener(this);
		bottomBar.addView(confirmText, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.MATCH_PARENT, Gravity.RIGHT));
		root.addView(bottomBar, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				barHeight, Gravity.BOTTOM));
		setContentView(root);
		// Runs only once confirmText exists, since it writes there; with two preselected paths and
		// the default limit it shows 完成(2/6).
		showSelectedCount();

		loadingView = new LoadingDialog(this);
		loadingView.show();
		// Started last, once every view that loadAlbums and the title runnable touch already
		// exists.
		new PictureAlbumTask(this).execute();
	}

	/**
	 * Reads the pictures of the media store into albums and makes the adapter showing the default
	 * album (the last one named "Camera", else the first). Runs on PictureAlbumTask's thread.
	 */
	void loadAlbums() {
		// Insertion order follows each album's first picture, which is its newest because the
		// query sorts by DATE_MODIFIED descending; albums takes this order.
		LinkedHashMap<String, LocalAlbum> byName = new LinkedHashMap<String, LocalAlbum>();
		Cursor cursor = null;
		try {
			cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
					new String[]{MediaStore.Images.Media.DATA, MediaStore.Images.Media.BUCKET_DISPLAY_NAME},
					null, null, MediaStore.Images.Media.DATE_MODIFIED + " DESC");
			while (cursor != null && cursor.moveToNext()) {
				String path = cursor.getString(0);
				// Rows whose file is gone from disk are skipped, so stale media store entries
				// never show.
				if (path == null || !new File(path).exists()) {
					continue;
				}
				String name = cursor.getString(1);
				if (name == null || name.length() == 0) {
					// With no bucket name, the file's folder name is used instead:
					// /sdcard/Pictures/x.jpg goes into an album named Pictures.
					name = new File(path).getParentFile().getName();
				}
				LocalAlbum album = byName.get(name);
				if (album == null) {
					album = new LocalAlbum(name);
					byName.put(name, album);
				}
				LocalImageItem item = new LocalImageItem(path);
				// Pictures already in selectedPaths come up checked.
				item.selected = selectedPaths.contains(path);
				album.images.add(item);
			}
		} catch (RuntimeException e) {
			// No permission to read the media store: no albums.
			e.printStackTrace();
		} finally {
			// Closed in finally, so the cursor is released after both success and failure.
			if (cursor != null) {
				cursor.close();
			}
		}
		// Cleared first, so a second load replaces the list rather than doubling it.
		albums.clear();
		albums.addAll(byName.values());
		if (albums.isEmpty()) {
			// With no pictures the title says so and adapter keeps its old value.
			runOnUiThread(new AlbumTitleRunnable("没有图片"));
			return;
		}
		int index = 0;
		// Later matches overwrite index: with albums named Camera at 1 and 4, the one at 4 is
		// shown; with none, 0 is used, the album with the newest picture.
		for (int i = 0; i < albums.size(); i++) {
			if (albums.get(i).getName().equals("Camera")) {
				index = i;
			}
		}
		LocalImageJsonArrayAdapter newAdapter = new LocalImageJsonArrayAdapter(this);
		newAdapter.setListener(this);
		newAdapter.setItems(albums.get(index).images);
		// The adapter gets its items before it is published to the field.
		adapter = newAdapter;
		// The title is set through runOnUiThread because this method runs off the main thread; the
		// arrow marks the title as the menu trigger.
		runOnUiThread(new AlbumTitleRunnable(albums.get(index).getName() + " ▾"));
	}

	/**
	 * Shows the album picked in the menu.
	 */
	@Override
	public void onAlbumItemClick(int index, Object album) {
		// Positions outside albums are ignored.
		if (index < 0 || index >= albums.size()) {
			return;
		}
		titleText.setText(albums.get(index).getName() + " ▾");
		// If no adapter exists yet, one is built here and attached to the list.
		if (adapter == null) {
			adapter = new LocalImageJsonArrayAdapter(this);
			adapter.setListener(this);
			listView.setAdapter(adapter);
		}
		adapter.setItems(albums.get(index).images);
		adapter.notifyDataSetChanged();
		// Each newly shown album starts scrolled to the top.
		listView.setSelection(0);
	}

	/**
	 * Asked before a picture is selected or unselected: a selection beyond the limit is refused.
	 */
	@Override
	public boolean onSelect(Object item, boolean select) {
		// getUrl gives the file path, which is the key held in selectedPaths.
		String path = ((LocalImageItem) item).getUrl();
		if (select) {
			// Selecting a path that is already selected adds nothing but still returns true.
			if (!selectedPaths.contains(path)) {
				// With the default limit of 6 and six selected, a seventh is refused with a toast
				// and false, and the count stays at 6/6.
				if (selectedPaths.size() >= maxSelectCount) {
					Toast.makeText(this, "最多只能选择" + maxSelectCount + "张图片", Toast.LENGTH_SHORT).show();
					return false;
				}
				selectedPaths.add(path);
			}
		} else {
			// Removes the first occurrence; removing a path that is not present changes nothing
			// but still returns true.
			selectedPaths.remove(path);
		}
		showSelectedCount();
		return true;
	}

	private void showSelectedCount() {
		confirmText.setText("完成(" + selectedPaths.size() + "/" + maxSelectCount + ")");
	}

	@Override
	public void onClick(View v) {
		if (v == backButton) {
			// Back ends the screen without setting a result, so the caller gets RESULT_CANCELED.
			finish();
		} else if (v == confirmText) {
			Intent data = new Intent();
			// Every selected path is returned, including preselected ones whose file is gone.
			data.putStringArrayListExtra("Album_Image_result", new ArrayList<String>(selectedPaths));
			setResult(RESULT_OK, data);
			finish();
		}
	}

	@Override
	public void onBackPressed() {
		// An open menu closes on back instead of the screen closing.
		if (albumMenu != null && albumMenu.getVisibility() == View.VISIBLE) {
			albumMenu.hide();
			return;
		}
		super.onBackPressed();
	}

	@Override
	protected void onDestroy() {
		// Dismissed here in case the load never finished, so the dialog does not outlive the
		// activity.
		if (loadingView != null) {
			loadingView.dismiss();
		}
		super.onDestroy();
	}

	/**
	 * Puts the shown album's name in the title, on the main thread.
	 */
	private class AlbumTitleRunnable implements Runnable {
		private final String title;

		AlbumTitleRunnable(String title) {
			this.title = title;
		}

		@Override
		public void run() {
			titleText.setText(title);
		}
	}
}
