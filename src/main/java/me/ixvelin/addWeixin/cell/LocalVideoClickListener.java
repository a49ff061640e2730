package me.ixvelin.addWeixin.cell;

/**
 * Told when the user taps a video of the local video grid: its index and its description
 * {path, videoHeight, videoWidth, thumbPath, mimeType, duration}.
 */
public interface LocalVideoClickListener {

	void onVideoClick(int position, com.a.a.e video);
}
