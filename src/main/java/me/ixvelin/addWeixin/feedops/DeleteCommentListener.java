/*
 * Runs when the user confirms the dialog from CommentManager.confirmDeleteComment and follows the
 * manager's usual steps: reuse or rebuild the shared loading dialog for this context, queue its
 * show 50 ms out, then send the request for the stored id.
 */
package me.ixvelin.addWeixin.feedops;

import android.app.Dialog;
import android.content.Context;

import me.ixvelin.addWeixin.dialog.DialogConfirmCallback;
import me.ixvelin.addWeixin.net.ApiRequest;
import me.ixvelin.addWeixin.net.RequestType;
import me.ixvelin.addWeixin.widget.LoadingDialog;

/**
 * Confirm callback of the delete-comment dialog. It sends comment_del with the comment's id.
 */
class DeleteCommentListener implements DialogConfirmCallback {
    final CommentManager manager; final Context context; final String commentId;
    DeleteCommentListener(CommentManager manager, Context context, String commentId) {
        this.manager = manager; this.context = context; this.commentId = commentId;
    }

    public void onClick(Dialog dialog) {
        // Any exception from building the dialog or sending the request is printed and swallowed,
        // so none reaches the dialog's caller.
        try {
            if (manager.loadingDialog == null || !manager.loadingDialog.belongsTo(context)) {
                manager.loadingDialog = new LoadingDialog(context);
            }
            manager.loadingDialog.setMessage("正在删除评论，请稍候...");
            manager.handler.sendEmptyMessageDelayed(2, 50);
            ApiRequest request = ApiRequest.create(0, RequestType.comment_del);
            request.setParam("id", commentId);
            manager.requestManager.send(request);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
