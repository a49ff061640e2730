/*
 * Opens the link stored in the card author's "sbj" entry, then logs an analytics event carrying
 * the author id, the current user's id and the card id.
 */
package com.lantafen.view.cell;

import android.view.View;

import java.util.HashMap;

import me.ixvelin.addWeixin.feedops.AnalyticsHelper;
import me.ixvelin.addWeixin.feedops.JumpRouter;
import me.ixvelin.addWeixin.feedops.UserStore;

class CardHeaderAuthorClickListener implements View.OnClickListener{
	
	final CardPictureHeaderCell cell;

	CardHeaderAuthorClickListener(CardPictureHeaderCell cell){
		this.cell = cell;
	}
	
	@Override
	public void onClick(View v) {
		// Nothing here is caught, so the event below is only sent if reading "sbj.next" and
		// opening it did not throw.
		JumpRouter.openUrl(cell.cardData.getJSONObject("sbj").getString("next"));
        
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("卡片作者id", cell.cardData.getJSONObject("sbj").getString("id"));
        params.put("当前用户id", UserStore.getAuthSuffix());
        params.put("卡片id", cell.cardData.getString("id"));
        AnalyticsHelper.trackEventWithParams("查看卡片作者", params);
	}

}
