package com.lantafen.view;

import me.ixvelin.addWeixin.event.EventListener;

class MessageHandler implements EventListener {
    final CardUserHomeView cardView;

    MessageHandler(CardUserHomeView view) {
        this.cardView = view;
    }

    @Override
    public int onMessage(int what,EventListener e1,Object par) {

        // Every task is posted to the UI handler, so its work runs on that handler's thread, not
        // the caller's.
        if (what == 39)
            this.cardView.getUiHandler().post(new RefreshTaskA(this));
        else if (what == 35)
            this.cardView.getUiHandler().post(new RefreshTaskB(this));
        // This chain is separate from the one above. The codes all differ, so each message posts
        // at most one task.
        if(what == 34) {
            this.cardView.getUiHandler().post(new RefreshTaskC(this));
        }else if (what == 18)
            this.cardView.getUiHandler().post(new ScrollToItemTask(this,par));
        else if (what == 29){
            try {
                this.cardView.getUiHandler().post(new FavoriteUpdateTask(this,par));
            }catch(Exception e) {
                e.printStackTrace();
            }
        }else if(what == 14) {
            try {
                this.cardView.getUiHandler().post(new AddCommentTask(this,par));
            }catch(Exception e) {
                e.printStackTrace();
            }
        }
        // The result is 0 for every code, handled or not.
        return 0;
    }
}
