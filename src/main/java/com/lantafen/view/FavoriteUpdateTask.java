package com.lantafen.view;

import com.TelbeVan.SweetShow.R;
import com.alibaba.fastjson.JSONObject;

class FavoriteUpdateTask implements Runnable {
    final MessageHandler handler;
    final Object data;

    FavoriteUpdateTask(MessageHandler handler,Object data) {
        this.handler = handler;
        this.data = data;
    }

    @Override
    public void run() {
        try {
            String id = ((JSONObject) this.data).getString("id");
            // The header's "faved" flag is set and the icon greyed only on the card whose userId
            // matches.
            if (this.handler.cardView.userId.equals(id)) {
                handler.cardView.dataSource.getHeaderData().getJSONObject("sbj").getJSONObject("fav").put("faved", true);
                this.handler.cardView.favIcon.setImageResource(R.mipmap.icn_btn_feed_wx_grey);
            }
        }catch(Exception e) {
            e.printStackTrace();
        }
    }
}
