/*
 * Opens the "next" link of the card's "feed" entry when that key exists; a null entry or a failed
 * open is printed and ignored.
 */
package com.lantafen.view.cell;

import android.view.View;

import me.ixvelin.addWeixin.feedops.JumpRouter;

class CardSummaryFeedClickListener implements View.OnClickListener{
	final CardSummaryCell cell;
	
	CardSummaryFeedClickListener(CardSummaryCell cell){
		this.cell = cell;
	}
	
	@Override
	public void onClick(View v) {
		try {
			if (cell.cardData.containsKey("feed"))
				JumpRouter.openUrl(cell.cardData.getJSONObject("feed").getString("next"));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
