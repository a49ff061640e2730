/*
 * Opens a chat with a summary card's author, using the id found under the card data's "sbj"
 * object. The chat is started through the MainActivity instance, not through the cell's own
 * context.
 */
package com.lantafen.view.cell;

import android.view.View;

import com.TelbeVan.SweetShow.activity.MainActivity;

import me.ixvelin.addWeixin.feedops.ViewFactory;

class CardSummaryMessageClickListener implements View.OnClickListener{
	final CardSummaryCell cell;
	
	CardSummaryMessageClickListener(CardSummaryCell cell){
		this.cell = cell;
	}
	
	@Override
	public void onClick(View v) {
		String userId = cell.cardData.getJSONObject("sbj").getString("id");
		// The chat id is "mixing_" plus the author id, e.g. author 42 gives "mixing_42".
		String chatId = "mixing" + "_" + userId;
		ViewFactory.startChatActivity(MainActivity.getInstance(), chatId);		
	}

}
