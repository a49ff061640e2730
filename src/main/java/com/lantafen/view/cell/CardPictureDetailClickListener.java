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
        // Both the id and the url come from the card's own top-level entries.
        String id=cell.data.l("id");
        String url=cell.data.l("next");
        // Uses the two-argument form. CardPictureDetailNoFlagClickListener passes false as an
        // extra argument.
        PageStack.getInstance().navigate(ViewFactory.feedDetailParams(url,id));
        String authName = "当前用户id";
        HashMap<String, Object> carddetail = new HashMap<>();
        carddetail.put("卡片作者id", cell.data.d("sbj").l("id"));
        carddetail.put(authName, UserStore.getAuthSuffix());
        carddetail.put("卡片id", cell.data.l("id"));
        // Same event and keys as the other detail listeners.
        AnalyticsHelper.trackEventWithParams("查看卡片详情", carddetail);
    }
}
