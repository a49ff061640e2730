/*
 * Bottom-anchored, full-width reply box. setReplyTarget records the target user and item id and
 * sets the input hint; the send view is handled by ReplyDialogSendListener, which can reach
 * replyId, replyTarget and editText because they are package-private.
 */
package me.ixvelin.addWeixin.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.TextView;

import com.TelbeVan.SweetShow.R;
import com.alibaba.fastjson.JSONObject;

public class ReplyDialog extends Dialog {

    String replyId;

    JSONObject replyTarget;
    private TextView sendView;
    EditText editText;

    public ReplyDialog(Context context) {
        super(context, R.style.NormalDialogStyle);
        setContentView(R.layout.view_reply_dialog);
        getWindow().getAttributes().gravity = Gravity.BOTTOM;
        getWindow().getAttributes().width = context.getResources()
                .getDisplayMetrics().widthPixels;
        getWindow().setAttributes(getWindow().getAttributes());

        sendView = (TextView) this.findViewById(R.id.send);
        editText = (EditText) this.findViewById(R.id.edit);

        sendView.setOnClickListener(new ReplyDialogSendListener(this));

    }

    /**
     * targetUser must be non-null; a missing "name" gives the hint "回复null:" through string
     * concatenation.
     */
    public void setReplyTarget(JSONObject targetUser, String itemId) {
        this.replyId = itemId;

        this.replyTarget = targetUser;

        String name = targetUser.getString("name");

        editText.setHint("回复" + name + ":");
    }

}
