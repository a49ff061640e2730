/*
 * Opens the card's "tag" link when that key exists; any exception while reading or opening it is
 * printed and ignored.
 */
package com.lantafen.view.cell;

import android.view.View;

import me.ixvelin.addWeixin.feedops.JumpRouter;

class CardSummaryTagClickListener implements View.OnClickListener{
	final CardSummaryCell cell;
	
	CardSummaryTagClickListener(CardSummaryCell cell){
		this.cell = cell;
	}
	
	@Override
	public void onClick(View v) {
		try {
			if (cell.cardData.containsKey("tag"))
				JumpRouter.openUrl(cell.cardData.getJSONObject("tag").getString("next"));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
