/*
 * Click listener each LocalVideoCell installs on itself. It reads the cell's listener, position
 * and video at tap time, so rebinding the cell changes what a later tap reports.
 */
package me.ixvelin.addWeixin.cell;

import android.view.View;

/**
 * Tap on a video of the picking grid: hands the video to the grid's click listener.
 */
class LocalVideoCellClickListener implements View.OnClickListener {

	final LocalVideoCell cell;

	LocalVideoCellClickListener(LocalVideoCell cell) {
		this.cell = cell;
	}

	@Override
	public void onClick(View v) {
		LocalVideoClickListener listener = cell.getLocalVideoClickListener();
		if (listener != null && cell.video != null) {
			listener.onVideoClick(cell.position, cell.video);
		}
	}
}
