/*
 * Inserts a new comment into the card view's feed data and redraws the list. MessageHandler posts
 * it for message type 14. The message data is a JSONObject with feedId, name and cont. Each feed
 * in the data array whose id matches feedId gets a comment with that author name and text at the
 * front of its comments array, and the adapter is then told the data changed.
 */
package com.lantafen.view;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.json.JsonArray;
import com.json.JsonObject;
import me.ixvelin.addWeixin.util.StringUtils;

class AddCommentTask implements Runnable {
    final MessageHandler handler;
    final Object data;

    AddCommentTask(MessageHandler handler, Object data) {
        this.handler = handler;
        this.data = data;
    }

    @Override
    public void run() {
        try {
            JSONObject comment = (JSONObject) this.data; //comment obj

            String feedId = comment.getString("feedId");
            for (int i = 0; i < this.handler.cardView.dataSource.getDataArray().size(); i++) {
                JSONObject feed = this.handler.cardView.dataSource.getDataArray().getJSONObject(i);
                String id = feed.getString("id");
                // Feeds with an empty or missing id are skipped. The loop does not break, so every
                // feed with a matching id receives its own new comment.
                if (!StringUtils.isEmpty(id) && id.equals(feedId)) {
                    JSONArray comments;
                    JSONObject newComment = new JsonObject();
                    if (!feed.containsKey("comments")) {
                        comments = new JsonArray();
                        feed.put("comments", comments);
                    } else
                        comments = feed.getJSONArray("comments");

                    // Index 0 puts the newest comment first. It is filled after insertion, which
                    // works because the array holds the same object that is then modified.
                    comments.add(0, newComment);

                    JSONObject author = new JsonObject();
                    author.put("name", comment.getString("name"));
                    newComment.put("sbj", author);
                    newComment.put("cont", comment.getString("cont"));

                    this.handler.cardView.adapter.notifyDataSetChanged();
                }
            }
        }catch(Exception e) {
            e.printStackTrace();
        }


    }
}
