package com.lantafen.view;

import me.ixvelin.addWeixin.util.StringUtils;

/**
 * Adds a comment from event 14 to the matching loaded feed and redraws the list without a reload.
 */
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
            com.a.a.e comment = (com.a.a.e) this.data; //comment obj

            String feedId = comment.l("feedId");
            for (int i = 0; i < this.handler.cardView.dataSource.getDataArray().size(); i++) {
                com.a.a.e feed = this.handler.cardView.dataSource.getDataArray().a(i);
                String id = feed.l("id");
                // An empty feed id never matches. The loop does not stop at a match, so every feed
                // with that id gets the comment.
                if (!StringUtils.isEmpty(id) && id.equals(feedId)) {
                    com.a.a.b_2 arrayOfComments;
                    com.a.a.e newComment = new com.a.a.e();
                    if (!feed.containsKey("comments")) {
                        arrayOfComments = new com.a.a.b_2();
                        feed.a("comments", arrayOfComments);
                    } else
                        arrayOfComments = feed.e("comments");

                    // Index 0 puts the newest comment first, and the cell shows only the first
                    // three.
                    arrayOfComments.add(0, newComment);

                    com.a.a.e userObj = new com.a.a.e();
                    userObj.a("name", comment.l("name"));
                    newComment.a("sbj", userObj);
                    newComment.a("cont", comment.l("cont"));

                    // The comment is filled in before this call, so the redraw sees it complete.
                    this.handler.cardView.adapter.notifyDataSetChanged();
                }
            }
        }catch(Exception e) {
            e.printStackTrace();
        }


    }
}
