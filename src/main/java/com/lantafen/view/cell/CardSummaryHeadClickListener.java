/*
 * Handles a tap on a summary card's head by requesting the individual info page from the
 * PageStack; the cell's isOwner flag is read at the moment of the tap.
 */
package com.lantafen.view.cell;

import android.view.View;

import me.ixvelin.addWeixin.feedops.PageStack;
import me.ixvelin.addWeixin.feedops.ViewFactory;

class CardSummaryHeadClickListener implements View.OnClickListener{
	final CardSummaryCell cell;

	CardSummaryHeadClickListener(CardSummaryCell cell){
		this.cell = cell;
	}
	
	@Override
	public void onClick(View v) {
		// Only the owner's tap requests individual info; taps by anyone else are ignored.
		if (cell.isOwner) {
			PageStack.getInstance().request(ViewFactory.individualInfoParams());
		}
	}

}
