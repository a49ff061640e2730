/*
 * Builds its layout in code: a title bar with a back button over a list that falls back to an
 * empty-state text. onCreate attaches an empty LocalVideoJsonArrayAdapter, which reports taps to
 * onVideoClick, and starts VideoLoadTask. A tap checks the video file, reuses the row's thumbnail
 * or makes one with saveThumbnail, and ends the activity with the result.
 */
package com.TelbeVan.SweetShow.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.TelbeVan.SweetShow.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

import com.alibaba.fastjson.JSONObject;
import me.ixvelin.addWeixin.adapter.LocalVideoJsonArrayAdapter;
import me.ixvelin.addWeixin.cell.LocalVideoClickListener;
import me.ixvelin.addWeixin.config.AppConfig;
import me.ixvelin.addWeixin.util.StringUtils;
import me.ixvelin.addWeixin.widget.LoadingDialog;

/**
 * Picks one video of the device for a card. The videos of the media store are listed three to a
 * row (VideoLoadTask loads them); a tap on one returns it with RESULT_OK: "Video_url" (the file),
 * "Video_thumbnail_path" (a JPEG of its first frame) and "videoWidth"/"videoHeight", as the
 * recorder does.
 */
public class SelectVideoActivity extends Activity implements LocalVideoClickListener {

	/**
	 * Not created in this class; onDestroy dismisses it if it has been set.
	 */
	LoadingDialog loadingDialog;
	List videos;
	LocalVideoJsonArrayAdapter adapter;
	ListView listView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		int barHeight = getResources().getDimensionPixelSize(R.dimen.titleBarHeight);

		LinearLayout root = new LinearLayout(this);
		root.setOrientation(LinearLayout.VERTICAL);
		root.setBackgroundColor(getResources().getColor(R.color.white));

		RelativeLayout titleBar = new RelativeLayout(this);
		ImageButton backButton = new ImageButton(this);
		backButton.setBackgroundColor(getResources().getColor(R.color.transparent));
		backButton.setImageResource(R.mipmap.icn_title_activity_back);
		backButton.setOnClickListener(new BackClickListener(this));
		RelativeLayout.LayoutParams backParams = new RelativeLayout.LayoutParams(barHeight,
				ViewGroup.LayoutParams.MATCH_PARENT);
		backParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		titleBar.addView(backButton, backParams);
		TextView titleText = new TextView(this);
		titleText.setText("选择视频");
		titleText.setTextColor(getResources().getColor(R.color.dark_black));
		titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.xl_size));
		RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		titleParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		titleBar.addView(titleText, titleParams);
		root.addView(titleBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, barHeight));

		FrameLayout content = new FrameLayout(this);
		listView = new ListView(this);
		listView.setDivider(null);
		content.addView(listView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		TextView emptyText = new TextView(this);
		emptyText.setText("没有找到视频");
		emptyText.setGravity(Gravity.CENTER);
		emptyText.setTextColor(getResources().getColor(R.color.dark_grey));
		emptyText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.l_size));
		content.addView(emptyText, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		// The list shows emptyText whenever the adapter has no rows, including before any rows
		// arrive.
		listView.setEmptyView(emptyText);
		// A height of 0 with weight 1 lets the content take all the height below the title bar.
		root.addView(content, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
		setContentView(root);

		// Attached while empty, so the list starts on the empty text until rows arrive.
		adapter = new LocalVideoJsonArrayAdapter(this);
		adapter.setClickListener(this);
		listView.setAdapter(adapter);
		new VideoLoadTask(this).execute();
	}

	@Override
	public void onVideoClick(int position, JSONObject video) {
		String path = video.getString("path");
		// A row with no path, or whose file is missing, ignores the tap and the screen stays open.
		if (StringUtils.isEmpty(path) || !new File(path).exists()) {
			return;
		}
		String thumbPath = video.getString("thumbPath");
		// A stored thumbnail is reused only if its file still exists; otherwise a new one is made,
		// and if that fails Video_thumbnail_path is null.
		if (StringUtils.isEmpty(thumbPath) || !new File(thumbPath).exists()) {
			thumbPath = saveThumbnail(path);
		}
		Intent data = new Intent();
		data.putExtra("Video_url", path);
		data.putExtra("Video_thumbnail_path", thumbPath);
		// getIntValue gives 0 when the row has no size.
		data.putExtra("videoWidth", video.getIntValue("videoWidth"));
		data.putExtra("videoHeight", video.getIntValue("videoHeight"));
		setResult(RESULT_OK, data);
		finish();
	}

	/**
	 * Writes a JPEG of the video's first frame into the image directory; null when the video
	 * gives no frame.
	 */
	private String saveThumbnail(String videoPath) {
		// Decodes on the main thread, since onVideoClick runs there.
		Bitmap bitmap = ThumbnailUtils.createVideoThumbnail(videoPath, MediaStore.Video.Thumbnails.MINI_KIND);
		// With no frame or no image directory, no file is written.
		if (bitmap == null || AppConfig.imageDir == null) {
			return null;
		}
		// The millisecond time stamp in the name keeps each thumbnail in its own file, as
		// thumb<milliseconds>.jpeg.
		File file = new File(AppConfig.imageDir, "thumb" + System.currentTimeMillis() + ".jpeg");
		FileOutputStream out = null;
		try {
			out = new FileOutputStream(file);
			// JPEG quality 85 out of 100.
			bitmap.compress(Bitmap.CompressFormat.JPEG, 85, out);
			return file.getAbsolutePath();
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		} finally {
			// Closed in finally, so the stream is released after both success and failure.
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	@Override
	protected void onDestroy() {
		if (loadingDialog != null) {
			loadingDialog.dismiss();
		}
		super.onDestroy();
	}
}
