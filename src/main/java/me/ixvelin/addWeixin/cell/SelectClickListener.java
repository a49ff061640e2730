/*
 * Installed by each SingleImageSelectLocalCell on itself; it forwards every tap to the cell's
 * toggle.
 */
package me.ixvelin.addWeixin.cell;

import android.view.View;

/**
 * Tap on a picture of the picking grid.
 */
class SelectClickListener implements View.OnClickListener {

	final SingleImageSelectLocalCell cell;

	SelectClickListener(SingleImageSelectLocalCell cell) {
		this.cell = cell;
	}

	@Override
	public void onClick(View v) {
		cell.toggle();
	}
}
