/*
 * Switches the summary text between 100 lines and 2 lines on click, based on the tag
 * CardSummaryExpandToggle set on the expand label; other tags do nothing.
 */
package com.lantafen.view.cell;

import android.view.View;

class CardSummaryExpandClickListener implements View.OnClickListener{
	final CardSummaryCell cell;
	
	CardSummaryExpandClickListener(CardSummaryCell cell){
		this.cell = cell;
	}
	
	@Override
	public void onClick(View v) {
		if (cell.extendText.getTag().equals("extend"))
			cell.contentText.setMaxLines(100);
		else if (cell.extendText.getTag().equals("unextend"))
			cell.contentText.setMaxLines(2);
	}

}
