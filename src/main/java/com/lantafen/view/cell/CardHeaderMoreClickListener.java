/*
 * Builds and shows the card's options dialog with flags read from the card's "more" entry and
 * hands it the card data. It then logs an options event with the author, user and card ids.
 */
package com.lantafen.view.cell;

import android.view.View;

import java.util.HashMap;

import me.ixvelin.addWeixin.dialog.CardMoreDialog;
import me.ixvelin.addWeixin.feedops.AnalyticsHelper;
import me.ixvelin.addWeixin.feedops.UserStore;

class CardHeaderMoreClickListener implements View.OnClickListener{
	
	final CardPictureHeaderCell cell;
	
	CardHeaderMoreClickListener(CardPictureHeaderCell cell){
		this.cell = cell;
	}
	
	@Override
	public void onClick(View v) {
        CardMoreDialog dialog = new CardMoreDialog(cell.getContext());
        // getIntValue yields 0 for an absent key, so a missing "editable" turns editing off; any
        // nonzero value leaves editing at the dialog's default and enables deleting instead.
        if (cell.cardData.getJSONObject("more").getIntValue("editable") == 0)
            dialog.setEditable(false);
        else
        	dialog.setDeletable(true);
        // Only a 0 "topable" changes the dialog; any other value keeps its default topable
        // setting.
        if (cell.cardData.getJSONObject("more").getIntValue("topable") == 0)
        	dialog.setTopable(false);
        dialog.setCardData(cell.cardData);
        dialog.show();
        
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("卡片作者id", cell.cardData.getJSONObject("sbj").getString("id"));
        params.put("当前用户id", UserStore.getAuthSuffix());
        params.put("卡片id", cell.cardData.getString("id"));
        AnalyticsHelper.trackEventWithParams("卡片选项", params);
	}

}
