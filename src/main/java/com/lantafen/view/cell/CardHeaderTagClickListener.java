/*
 * Opens the card's source tag link and logs a source analytics event with the author, user and
 * card ids.
 */
package com.lantafen.view.cell;

import android.view.View;

import java.util.HashMap;

import me.ixvelin.addWeixin.feedops.AnalyticsHelper;
import me.ixvelin.addWeixin.feedops.JumpRouter;
import me.ixvelin.addWeixin.feedops.UserStore;

class CardHeaderTagClickListener implements View.OnClickListener{
	
	final CardPictureHeaderCell cell;

	CardHeaderTagClickListener(CardPictureHeaderCell cell){
		this.cell = cell;
	}
	
	@Override
	public void onClick(View v) {
		// Without a "tag" key the click returns early, so neither the navigation nor the analytics
		// event happens.
		if (!cell.cardData.containsKey("tag"))
			return ;
		JumpRouter.openUrl(cell.cardData.getJSONObject("tag").getString("next"));
		
        // Logging follows navigation, so it runs only when the tag's "next" link was read and
        // opened without throwing.
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("卡片作者id", cell.cardData.getJSONObject("sbj").getString("id"));
        params.put("当前用户id", UserStore.getAuthSuffix());
        params.put("卡片id", cell.cardData.getString("id"));
        AnalyticsHelper.trackEventWithParams("卡片来源", params);
	}

}
