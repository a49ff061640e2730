package me.ixvelin.addWeixin.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.View;

import com.TelbeVan.SweetShow.activity.MainActivity;

import me.ixvelin.addWeixin.feedops.CommentManager;
import me.ixvelin.addWeixin.util.StringUtils;
import me.ixvelin.addWeixin.util.ToastUtils;
import me.ixvelin.addWeixin.util.ViewUtils;

/**
 * Sends the typed reply as a comment on the dialog's item, addressed to the reply target, and
 * closes the dialog. Empty text is refused with a toast and keeps the dialog open.
 */
class ReplyDialogSendListener implements View.OnClickListener {
    final ReplyDialog dialog;

    ReplyDialogSendListener(ReplyDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        Activity activity = activityOf(dialog.getContext());
        String text = dialog.editText.getText().toString();
        if (StringUtils.isEmpty(text.trim())) {
            ToastUtils.show(activity, "未输入内容");
            return;
        }
        String at = dialog.replyTarget == null ? null : dialog.replyTarget.getString("id");
        CommentManager.getInstance().addComment(activity, dialog.replyId, text, at);
        ViewUtils.hideKeyboard(activity, dialog.editText);
        dialog.editText.setText("");
        dialog.dismiss();
    }

    /**
     * The activity the dialog was opened on; MainActivity when the context holds none.
     */
    private static Activity activityOf(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return MainActivity.getInstance();
    }
}
