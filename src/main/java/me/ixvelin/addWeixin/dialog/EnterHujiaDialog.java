package me.ixvelin.addWeixin.dialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.TelbeVan.SweetShow.R;

/**
 * A message and one button, 进入, which the caller wires to enter the app. A touch outside does not
 * close it, so the user goes on only through the button.
 */
public class EnterHujiaDialog extends Dialog {

    public TextView messageText;
    public Button confirmButton;

    public EnterHujiaDialog(Context context) {
        super(context, R.style.NormalDialogStyle);
        Context ctx = getContext();
        int margin = DialogViews.px(ctx, R.dimen.commonMargin);

        LinearLayout panel = DialogViews.panel(ctx);
        messageText = DialogViews.text(ctx, R.dimen.l_size, R.color.dark_black);
        panel.addView(messageText, DialogViews.row(0));

        confirmButton = DialogViews.button(ctx, "进入", true);
        panel.addView(confirmButton, DialogViews.row(margin));

        setContentView(panel);
        setCanceledOnTouchOutside(false);
        getWindow().getAttributes().width = DialogViews.px(ctx, R.dimen.dialog_width);
        getWindow().setAttributes(getWindow().getAttributes());
    }
}
