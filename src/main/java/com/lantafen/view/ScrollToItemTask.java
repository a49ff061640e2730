package com.lantafen.view;

import com.alibaba.fastjson.JSONObject;

class ScrollToItemTask implements Runnable {
    final MessageHandler handler;
    final Object data;

    ScrollToItemTask(MessageHandler handler,Object data) {
        this.handler = handler;
        this.data = data;
    }

    @Override
    public void run() {
        try {
            if (this.data != null) {
                String id = (String) this.data;//feed id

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

        // Refresh runs even when data is null or no feed matches, and then scrollPosition is left
        // as it was.
        this.handler.cardView.refresh();
    }
}
