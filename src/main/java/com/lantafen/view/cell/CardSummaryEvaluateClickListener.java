/*
 * Opens the "next" link of the card's "evaluate" entry, which must be present, since nothing here
 * checks for it or catches its absence.
 */
package com.lantafen.view.cell;

import android.view.View;

import me.ixvelin.addWeixin.feedops.JumpRouter;

class CardSummaryEvaluateClickListener implements View.OnClickListener{
	final CardSummaryCell cell;
	
	CardSummaryEvaluateClickListener(CardSummaryCell cell){
		this.cell = cell;
	}
	
	@Override
	public void onClick(View v) {
		JumpRouter.openUrl(cell.cardData.getJSONObject("evaluate").getString("next"));
	}

}
