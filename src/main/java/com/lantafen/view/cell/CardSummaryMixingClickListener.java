package com.lantafen.view.cell;

import android.view.View;

import com.TelbeVan.SweetShow.activity.MainActivity;

import me.ixvelin.addWeixin.feedops.ViewFactory;

class CardSummaryMixingClickListener implements View.OnClickListener{
	final CardSummaryCell cell;
	
	CardSummaryMixingClickListener(CardSummaryCell c){
		cell = c;
	}
	
	@Override
	public void onClick(View v) {
		String	userID = cell.cardData.getJSONObject("sbj").getString("id");
		// The chat id is "mixing_" plus the author id, e.g. author 42 gives "mixing_42".
		String sig = "mixing" + "_" + userID;
		ViewFactory.startChatActivity(MainActivity.getInstance(), sig);		
	}

}
