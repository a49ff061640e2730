/*
 * Opens a reply dialog aimed at the card's author entry and the card id, then records a comment
 * analytics event with the author id, current user id and card id.
 */
package com.lantafen.view.cell;

import android.view.View;

import java.util.HashMap;

import me.ixvelin.addWeixin.dialog.ReplyDialog;
import me.ixvelin.addWeixin.feedops.AnalyticsHelper;
import me.ixvelin.addWeixin.feedops.UserStore;

class CardHeaderReplyClickListener implements View.OnClickListener{
	
	final CardPictureHeaderCell cell;
	
	CardHeaderReplyClickListener(CardPictureHeaderCell cell){
		this.cell = cell;
	}
	
	@Override
	public void onClick(View v) {
        ReplyDialog dialog = new ReplyDialog(cell.getContext());
        // The dialog gets the full "sbj" object plus the card's own id, whereas
        // CardSummaryReplyClickListener passes the feed id.
        dialog.setReplyTarget(cell.cardData.getJSONObject("sbj"),cell.cardData.getString("id"));
        dialog.show();
        
        // The dialog is already showing by this point, so a failure while building these
        // parameters stops only the logging.
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("卡片作者id", cell.cardData.getJSONObject("sbj").getString("id"));
        params.put("当前用户id", UserStore.getAuthSuffix());
        params.put("卡片id", cell.cardData.getString("id"));
        AnalyticsHelper.trackEventWithParams("评论卡片", params);
	}

}
