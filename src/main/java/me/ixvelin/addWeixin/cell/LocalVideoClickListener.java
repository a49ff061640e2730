/*
 * Implemented by the grid's owner; LocalVideoCellClickListener calls it only for cells that hold a
 * video.
 */
package me.ixvelin.addWeixin.cell;

import com.alibaba.fastjson.JSONObject;

/**
 * Told when the user taps a video of the local video grid: its index and its description
 * {path, videoHeight, videoWidth, thumbPath, mimeType, duration}.
 */
public interface LocalVideoClickListener {

	void onVideoClick(int position, JSONObject video);
}
