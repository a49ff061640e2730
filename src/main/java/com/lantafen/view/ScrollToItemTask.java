package com.lantafen.view;

import com.alibaba.fastjson.JSONObject;

class ScrollToItemTask implements Runnable {
    final MessageHandler handler;
    final Object par;

    ScrollToItemTask(MessageHandler handler,Object par) {
        this.handler = handler;
        this.par = par;
    }

    @Override
    public void run() {
        try {
            if (this.par != null) {
                String id = (String) this.par;//feed id

                for (int i = 0; i < handler.cardView.dataSource.getDataArray().size(); i++) {
                    JSONObject feed = handler.cardView.dataSource.getDataArray().getJSONObject(i);
                    if (feed.getString("id").equals(id)) {
                        // The position is stored as the index plus one because 0 means "none". A
                        // match at index 0 becomes 1 and still restores.
                        this.handler.cardView.scrollPosition = (i + 1);
                        break;
                    }
                }
            }
        }catch(Exception e) {
            e.printStackTrace();
        }

        // Refresh runs even when par is null or no feed matches, and then scrollPosition is left
        // as it was.
        this.handler.cardView.refresh();
    }
}
