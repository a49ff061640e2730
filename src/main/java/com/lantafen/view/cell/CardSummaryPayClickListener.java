/*
 * Starts PayActivity with no extras on every click and does not read the card's data.
 */
package com.lantafen.view.cell;

import android.content.Intent;
import android.view.View;

import com.TelbeVan.SweetShow.activity.MainActivity;
import com.TelbeVan.SweetShow.activity.PayActivity;

class CardSummaryPayClickListener implements View.OnClickListener{
	final CardSummaryCell cell;

	CardSummaryPayClickListener(CardSummaryCell cell){
		this.cell = cell;
	}
	
	@Override
	public void onClick(View v) {
		// The context comes from MainActivity.getInstance() rather than the cell, so that instance
		// must exist when this runs.
		Intent intent = new Intent(MainActivity.getInstance(), PayActivity.class);
        MainActivity.getInstance().startActivity(intent);    
	}

}
