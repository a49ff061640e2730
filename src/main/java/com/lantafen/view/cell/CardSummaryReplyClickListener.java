/*
 * Opens a reply dialog aimed at the card's "sbj" entry and the id of its "feed" entry.
 */
package com.lantafen.view.cell;

import android.view.View;

import me.ixvelin.addWeixin.dialog.ReplyDialog;

class CardSummaryReplyClickListener implements View.OnClickListener{
	final CardSummaryCell cell;
	
	CardSummaryReplyClickListener(CardSummaryCell cell){
		this.cell = cell;
	}
	
	@Override
	public void onClick(View v) {
		// Without a "feed" entry the id lookup throws; the exception is printed and the dialog is
		// not shown.
		try {
            ReplyDialog dialog = new ReplyDialog(cell.getContext());
            dialog.setReplyTarget( cell.cardData.getJSONObject("sbj"),  cell.cardData.getJSONObject("feed").getString("id"));
            dialog.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
