package com.lantafen.view.cell;

import android.view.View;

import java.util.HashMap;

import me.ixvelin.addWeixin.feedops.AnalyticsHelper;
import me.ixvelin.addWeixin.feedops.PageStack;
import me.ixvelin.addWeixin.feedops.UserStore;
import me.ixvelin.addWeixin.feedops.ViewFactory;

class CardPictureDetailNoFlagClickListener implements View.OnClickListener {
    final CardPictureCell cell;

    CardPictureDetailNoFlagClickListener(CardPictureCell cell) {
        this.cell = cell;
    }

    @Override
    public void onClick(View v) {
        // Same as CardPictureDetailClickListener except for the false argument passed to
        // feedDetailParams.
        String id=cell.data.l("id");
        String url=cell.data.l("next");
        // false is passed as the third argument.
        PageStack.getInstance().navigate(ViewFactory.feedDetailParams(url,id,false));
        String authName = "当前用户id";
        HashMap<String, Object> carddetail = new HashMap<>();
        carddetail.put("卡片作者id", cell.data.d("sbj").l("id"));
        carddetail.put(authName, UserStore.getAuthSuffix());
        carddetail.put("卡片id", cell.data.l("id"));
        AnalyticsHelper.trackEventWithParams("查看卡片详情", carddetail);
    }
}
