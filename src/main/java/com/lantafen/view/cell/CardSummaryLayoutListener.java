/*
 * Once the summary cell reports completion, sets the height of its completed-state view and then
 * calls the cell's onHidden.
 */
package com.lantafen.view.cell;

import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

class CardSummaryLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
	final CardSummaryCell cell;
	
	CardSummaryLayoutListener(CardSummaryCell cell){
		this.cell = cell;
	}
	
	@Override
	public void onGlobalLayout() {
		// Only a zero height triggers the resize, so once the view has a nonzero height, later
		// layout passes skip this block.
		if ( cell.isComplete() && cell.completeView.getHeight() == 0 ) {
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.FILL_PARENT, cell.getCompleteHeight());
			cell.completeView.setLayoutParams(params);
			cell.onHidden();
		}
	}
}
