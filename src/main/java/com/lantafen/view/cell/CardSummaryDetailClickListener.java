/*
 * Handles a tap on a summary card's first child. It requests focus for the cell, opens the feed's
 * next URL through JumpRouter, then logs a card-detail analytics event with the sbj author id, the
 * current user's auth suffix and the card id. The bound card must contain a feed object.
 */
package com.lantafen.view.cell;

import android.view.View;

import java.util.HashMap;

import me.ixvelin.addWeixin.feedops.AnalyticsHelper;
import me.ixvelin.addWeixin.feedops.JumpRouter;
import me.ixvelin.addWeixin.feedops.UserStore;

class CardSummaryDetailClickListener implements View.OnClickListener {
    final CardSummaryCell cell;

    CardSummaryDetailClickListener(CardSummaryCell cell) {
        this.cell = cell;
    }

    @Override
    public void onClick(View v) {
        cell.requestFocus();
        JumpRouter.openUrl(cell.cardData.getJSONObject("feed").getString("next"));
        HashMap<String, Object> params = new HashMap<>();
        params.put("卡片作者id", cell.cardData.getJSONObject("sbj").getString("id"));
        params.put("当前用户id", UserStore.getAuthSuffix());
        params.put("卡片id", cell.cardData.getString("id"));
        AnalyticsHelper.trackEventWithParams("查看卡片详情", params);
    }
}
