/*
 * Grid cell bound by index. bind picks the video JSON from the list or from the value, then shows
 * its thumbnail file and its m:ss length. It keeps video and position in package fields that
 * LocalVideoCellClickListener reads on a tap.
 */
package me.ixvelin.addWeixin.cell;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.TelbeVan.SweetShow.R;

import java.io.File;
import java.util.Locale;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

/**
 * One video of the device in the picking grid: its thumbnail and its length. A tap tells the
 * click listener which video was picked.
 */
public class LocalVideoCell extends FrameLayout {

	private ImageView imageView;
	private TextView timeText;
	private LocalVideoClickListener clickListener;
	/**
	 * Read by LocalVideoCellClickListener. It is null for an empty cell, which makes taps do
	 * nothing.
	 */
	JSONObject video;
	int position;

	public LocalVideoCell(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		imageView = (ImageView) findViewById(R.id.image);
		timeText = (TextView) findViewById(R.id.time);
		setOnClickListener(new LocalVideoCellClickListener(this));
	}

	public void setLocalVideoClickListener(LocalVideoClickListener clickListener) {
		this.clickListener = clickListener;
	}

	LocalVideoClickListener getLocalVideoClickListener() {
		return clickListener;
	}

	/**
	 * Shows the video at position of the list (the value itself when no list is given).
	 */
	public void bind(Object value, JSONArray videos, int position) {
		this.position = position;
		// The list entry wins when the position is in range; the value is used only otherwise.
		if (videos != null && position >= 0 && position < videos.size()) {
			video = videos.getJSONObject(position);
		} else if (value instanceof JSONObject) {
			video = (JSONObject) value;
		} else {
			video = null;
		}
		// Cells are reused, so an empty bind clears the old picture and time.
		if (video == null) {
			imageView.setImageDrawable(null);
			timeText.setText("");
			return;
		}
		String thumb = video.getString("thumbPath");
		// A thumbnail path whose file is gone shows no image instead of failing.
		if (!TextUtils.isEmpty(thumb) && new File(thumb).exists()) {
			imageView.setImageURI(Uri.fromFile(new File(thumb)));
		} else {
			imageView.setImageDrawable(null);
		}
		// getLongValue gives 0 for a missing duration, which shows as 0:00.
		timeText.setText(duration(video.getLongValue("duration")));
	}

	/**
	 * "m:ss" for a length in milliseconds.
	 */
	static String duration(long millis) {
		// Example: 125000 ms gives 125 s, shown as "2:05". An hour and one minute shows as "61:00"
		// since there is no hour field, and -1500 ms becomes -1 s, raised to 0, "0:00".
		long seconds = Math.max(0, millis / 1000);
		return String.format(Locale.ROOT, "%d:%02d", seconds / 60, seconds % 60);
	}
}
