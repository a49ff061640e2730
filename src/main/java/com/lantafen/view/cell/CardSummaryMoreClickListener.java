/*
 * Shows the options dialog for the card's "feed" entry. The dialog is always deletable, and
 * editing is turned off when "feed.more.editable" is the string "0".
 */
package com.lantafen.view.cell;

import android.view.View;

import me.ixvelin.addWeixin.dialog.CardMoreDialog;

class CardSummaryMoreClickListener implements View.OnClickListener{
	final CardSummaryCell cell;
	
	CardSummaryMoreClickListener(CardSummaryCell cell){
		this.cell = cell;
	}
	
	@Override
	public void onClick(View v) {
		try {
			CardMoreDialog dialog = new CardMoreDialog(cell.getContext());
			// A missing "feed" or "more" entry throws here; the catch prints it and no dialog
			// appears.
			if (cell.cardData.getJSONObject("feed").getJSONObject("more").getString("editable").equals("0"))
				dialog.setEditable(false);
			dialog.setDeletable(true);
			dialog.setCardData(cell.cardData.getJSONObject("feed"));
			dialog.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
