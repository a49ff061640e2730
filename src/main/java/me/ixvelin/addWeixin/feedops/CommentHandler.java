package me.ixvelin.addWeixin.feedops;

import android.os.Handler;
import android.os.Message;

import me.ixvelin.addWeixin.net.ApiRequest;
import me.ixvelin.addWeixin.net.RequestType;

/**
 * Bound to the Looper of the thread that first loads CommentManager, because the handler is
 * created during its static initialisation.
 */
class CommentHandler extends Handler {

    final CommentManager manager;

    CommentHandler(CommentManager manager) {
        this.manager = manager;
    }

    public void handleMessage(Message msg) {
        switch (msg.what) {
            // Hide loading dialog
            case 1:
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
                // msg.obj must be a String id.
                final String ixvelin_id = (String) msg.obj;
                // arg1 1 adds a "zan", 2 adds a "cai", 3 removes a "zan" and 4 removes a "cai".
                // Any other value sends nothing.
                switch (msg.arg1) {
                    case 1:
                        ApiRequest zan_add = ApiRequest.create(RequestType.vote_add);
                        zan_add.setParam("id", ixvelin_id);
                        zan_add.setParam("type", "zan");
                        manager.requestManager.send(zan_add);
                        break;
                    case 2:
                        // "cai" requests depend on UserStore.isBlocked: one is added only when the
                        // id is not blocked, and removed only when it is.
                        if (!UserStore.isBlocked(ixvelin_id)) {
                            ApiRequest cai_add = ApiRequest.create(RequestType.vote_add);
                            cai_add.setParam("id", ixvelin_id);
                            cai_add.setParam("type", "cai");
                            manager.requestManager.send(cai_add);
                        }
                        break;
                    case 3:
                        ApiRequest zan_del = ApiRequest.create(RequestType.vote_del);
                        zan_del.setParam("id", ixvelin_id);
                        zan_del.setParam("type", "zan");
                        manager.requestManager.send(zan_del);
                        break;
                    case 4:
                        if (UserStore.isBlocked(ixvelin_id)) {
                            ApiRequest cai_del = ApiRequest.create(RequestType.vote_del);
                            cai_del.setParam("id", ixvelin_id);
                            cai_del.setParam("type", "cai");
                            manager.requestManager.send(cai_del);
                        }
                        break;
                }
                break;

            // Collection requests
            case 4:
                String id = (String) msg.obj;
                ApiRequest request;
                // arg1 1 means add. Every other value, including 0 from removeFromFavorites, sends
                // a delete.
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
