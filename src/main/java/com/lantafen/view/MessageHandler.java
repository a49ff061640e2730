/*
 * Maps incoming message types to UI tasks. Each task is posted to the card view's UI handler, so
 * its work runs there rather than inside onMessage.
 */
package com.lantafen.view;

import me.ixvelin.addWeixin.event.EventListener;

class MessageHandler implements EventListener {
    final CardUserHomeView cardView;

    MessageHandler(CardUserHomeView view) {
        this.cardView = view;
    }

    @Override
    public int onMessage(int type,EventListener sender,Object data) {

        if (type == 39)
            this.cardView.getUiHandler().post(new CardDeletedRefreshTask(this));
        else if (type == 35)
            this.cardView.getUiHandler().post(new CardToppedRefreshTask(this));
        // This chain is separate from the one above. No type matches branches in both chains, so a
        // message posts at most one task, and the method returns 0 in every case.
        if(type == 34) {
            this.cardView.getUiHandler().post(new RefreshTask(this));
        }else if (type == 18)
            this.cardView.getUiHandler().post(new ScrollToItemTask(this,data));
        else if (type == 29){
            try {
                this.cardView.getUiHandler().post(new FavoriteUpdateTask(this,data));
            }catch(Exception e) {
                e.printStackTrace();
            }
        }else if(type == 14) {
            try {
                this.cardView.getUiHandler().post(new AddCommentTask(this,data));
            }catch(Exception e) {
                e.printStackTrace();
            }
        }
        return 0;
    }
}
