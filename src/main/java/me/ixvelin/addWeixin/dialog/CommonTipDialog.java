/*
 * Builds a title, a message and two equal buttons in code, and keeps one confirm callback that
 * every setter variant assigns. onClick handles both buttons. The callback runs only for the
 * confirm button and only when one is set; the dialog dismisses after every tap.
 */
package me.ixvelin.addWeixin.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.TelbeVan.SweetShow.R;

/**
 * Alert with a title ("提示" unless the caller sets one), a message and the buttons 取消 / 确定.
 * 确定 runs the confirm callback, then closes the dialog; 取消 only closes it.
 */
public class CommonTipDialog extends Dialog implements View.OnClickListener {

    private TextView titleView;
    private TextView messageView;
    private Button cancelButton;
    private Button confirmButton;

    /**
     * A single slot: each setter overwrites the previous callback, and with null, 确定 just closes
     * the dialog.
     */
    private DialogClickCallback confirmCallback;

    public CommonTipDialog(Context context) {
        super(context, R.style.NormalDialogStyle);
        Context ctx = getContext();
        int margin = DialogViews.px(ctx, R.dimen.commonMargin);

        LinearLayout panel = DialogViews.panel(ctx);

        titleView = DialogViews.text(ctx, R.dimen.xl_size, R.color.dark_black);
        titleView.setTypeface(Typeface.DEFAULT_BOLD);
        titleView.setText("提示");
        panel.addView(titleView, DialogViews.row(0));

        messageView = DialogViews.text(ctx, R.dimen.l_size, R.color.lighter_black);
        panel.addView(messageView, DialogViews.row(margin));

        // The two buttons share the row equally through DialogViews.cell, each with half a margin
        // on its sides.
        LinearLayout buttons = new LinearLayout(ctx);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        int half = DialogViews.px(ctx, R.dimen.commonHalfMargin);
        cancelButton = DialogViews.button(ctx, "取消", false);
        confirmButton = DialogViews.button(ctx, "确定", true);
        buttons.addView(cancelButton, DialogViews.cell(half));
        buttons.addView(confirmButton, DialogViews.cell(half));
        panel.addView(buttons, DialogViews.row(margin));

        cancelButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);

        setContentView(panel);
        // The window width is fixed to the dialog_width dimension, then applied with
        // setAttributes.
        getWindow().getAttributes().width = DialogViews.px(ctx, R.dimen.dialog_width);
        getWindow().setAttributes(getWindow().getAttributes());
    }

    public TextView getTitleView() {
        return titleView;
    }

    public TextView getMessageView() {
        return messageView;
    }

    public void setMessage(String message) {
        messageView.setText(message);
    }

    public void setConfirmCallback(DialogClickCallback callback) {
        this.confirmCallback = callback;
    }

    /**
     * Same as setConfirmCallback.
     */
    public void setCallback(DialogClickCallback callback) {
        setConfirmCallback(callback);
    }

    /**
     * Same as setConfirmCallback.
     */
    public void setConfirmListener(DialogClickCallback callback) {
        setConfirmCallback(callback);
    }

    /**
     * Same as setConfirmCallback.
     */
    public void setOnConfirmListener(DialogClickCallback callback) {
        setConfirmCallback(callback);
    }

    @Override
    public void onClick(View v) {
        if (v == confirmButton && confirmCallback != null) {
            // Runs before dismiss, so the callback still sees the dialog showing and can read its
            // views.
            confirmCallback.onClick(this);
        }
        // Reached by every tap, including 确定 with no callback set.
        dismiss();
    }
}
