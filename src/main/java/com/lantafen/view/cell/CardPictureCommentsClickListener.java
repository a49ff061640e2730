/*
 * Opens a picture card's detail page from the card's "next" URL and id through the PageStack, then
 * logs an analytics event for viewing the detail.
 */
package com.lantafen.view.cell;

import android.view.View;

import java.util.HashMap;

import me.ixvelin.addWeixin.feedops.AnalyticsHelper;
import me.ixvelin.addWeixin.feedops.PageStack;
import me.ixvelin.addWeixin.feedops.UserStore;
import me.ixvelin.addWeixin.feedops.ViewFactory;

class CardPictureCommentsClickListener implements View.OnClickListener {
    final CardPictureCell cell;

    CardPictureCommentsClickListener(CardPictureCell cell) {
        this.cell = cell;
    }

    @Override
    public void onClick(View v) {
        // Same as CardPictureDetailClickListener except for the false argument passed to
        // feedDetailParams.
        String id=cell.data.getString("id");
        String url=cell.data.getString("next");
        // false is passed as the third argument.
        PageStack.getInstance().navigate(ViewFactory.feedDetailParams(url,id,false));
        // The event carries the author id from the card's "sbj" object, the current user's auth
        // suffix and the card id; the card data must hold "sbj" for this step, which runs after
        // the navigation.
        HashMap<String, Object> params = new HashMap<>();
        params.put("卡片作者id", cell.data.getJSONObject("sbj").getString("id"));
        params.put("当前用户id", UserStore.getAuthSuffix());
        params.put("卡片id", cell.data.getString("id"));
        AnalyticsHelper.trackEventWithParams("查看卡片详情", params);
    }
}
