/*
 * Runs on the handler's looper the delayed work that CommentManager queues. Message what 1 hides
 * and 2 shows the manager's shared loading dialog, 3 turns a vote choice in arg1 into a vote_add
 * or vote_del request for the id in obj, and 4 sends a collection add or delete for that id. Every
 * request goes out through the manager's requestManager, and its response comes back to
 * CommentManager.onResponse.
 */
package me.ixvelin.addWeixin.feedops;

import android.os.Handler;
import android.os.Message;

import me.ixvelin.addWeixin.net.ApiRequest;
import me.ixvelin.addWeixin.net.RequestType;

class CommentHandler extends Handler {

    /**
     * Owner of the shared loadingDialog and requestManager, read again for each message, so a
     * dialog replaced after a message was queued is the one acted on.
     */
    final CommentManager manager;

    CommentHandler(CommentManager manager) {
        this.manager = manager;
    }

    public void handleMessage(Message msg) {
        switch (msg.what) {
            // Hide loading dialog
            case 1:
                // Null until a CommentManager action first builds a dialog, so an early hide or
                // show does nothing.
                if (manager.loadingDialog != null) {
                    manager.loadingDialog.hide();
                }
                break;

            // Show loading dialog
            case 2:
                if (manager.loadingDialog != null) {
                    manager.loadingDialog.show();
                }
                break;

            // Vote requests
            case 3:
                final String targetId = (String) msg.obj;
                // arg1 1 and 2 add a zan or cai vote, 3 and 4 remove them; any other value sends
                // nothing.
                switch (msg.arg1) {
                    case 1:
                        ApiRequest addZan = ApiRequest.create(RequestType.vote_add);
                        addZan.setParam("id", targetId);
                        addZan.setParam("type", "zan");
                        manager.requestManager.send(addZan);
                        break;
                    case 2:
                        // The cai add goes out only when UserStore.isBlocked is false for the id,
                        // and the cai removal below only when it is true.
                        if (!UserStore.isBlocked(targetId)) {
                            ApiRequest addCai = ApiRequest.create(RequestType.vote_add);
                            addCai.setParam("id", targetId);
                            addCai.setParam("type", "cai");
                            manager.requestManager.send(addCai);
                        }
                        break;
                    case 3:
                        ApiRequest removeZan = ApiRequest.create(RequestType.vote_del);
                        removeZan.setParam("id", targetId);
                        removeZan.setParam("type", "zan");
                        manager.requestManager.send(removeZan);
                        break;
                    case 4:
                        if (UserStore.isBlocked(targetId)) {
                            ApiRequest removeCai = ApiRequest.create(RequestType.vote_del);
                            removeCai.setParam("id", targetId);
                            removeCai.setParam("type", "cai");
                            manager.requestManager.send(removeCai);
                        }
                        break;
                }
                break;

            // Collection requests
            case 4:
                String id = (String) msg.obj;
                ApiRequest request;
                // arg1 1 adds; any other value, including the 0 that removeFromFavorites sets,
                // deletes.
                switch (msg.arg1) {
                    case 1:
                        request = ApiRequest.create(RequestType.collection_add);
                        break;
                    default:
                        request = ApiRequest.create(RequestType.collection_del);
                        break;
                }
                request.setParam("id", id);
                manager.requestManager.send(request);
                break;
        }
    }
}
