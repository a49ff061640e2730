/*
 * Handles a tap on a picture card by opening the card's feed detail page through the page stack,
 * then logging a card-detail analytics event. The event carries the card author's id from sbj, the
 * current user's auth suffix and the card id.
 */
package com.lantafen.view.cell;

import android.view.View;

import java.util.HashMap;

import me.ixvelin.addWeixin.feedops.AnalyticsHelper;
import me.ixvelin.addWeixin.feedops.PageStack;
import me.ixvelin.addWeixin.feedops.UserStore;
import me.ixvelin.addWeixin.feedops.ViewFactory;

class CardPictureDetailClickListener implements View.OnClickListener {
    final CardPictureCell cell;

    CardPictureDetailClickListener(CardPictureCell cell) {
        this.cell = cell;
    }

    @Override
    public void onClick(View v) {
        // Both values are read from the cell's data when the tap happens, so they always match the
        // card bound at that moment.
        String id=cell.data.getString("id");
        String url=cell.data.getString("next");
        // Uses the two-argument form. CardPictureCommentsClickListener passes false as an
        // extra argument.
        PageStack.getInstance().navigate(ViewFactory.feedDetailParams(url,id));
        HashMap<String, Object> params = new HashMap<>();
        params.put("卡片作者id", cell.data.getJSONObject("sbj").getString("id"));
        params.put("当前用户id", UserStore.getAuthSuffix());
        params.put("卡片id", cell.data.getString("id"));
        AnalyticsHelper.trackEventWithParams("查看卡片详情", params);
    }
}
