/*
 * Full-width confirm/cancel prompt with text content. Both buttons route to this dialog's onClick,
 * which calls the matching optional DialogClickCallback and then dismisses.
 */
package me.ixvelin.addWeixin.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.TelbeVan.SweetShow.R;

public class PushDialog extends Dialog implements View.OnClickListener {

    private TextView contentView;
    private Button confirmButton;
    private Button cancelButton;

    private DialogClickCallback confirmListener;
    private DialogClickCallback cancelListener;

    public PushDialog(Context context) {
        super(context, R.style.NormalDialogStyle);
        setContentView(R.layout.dialog_tip);
        getWindow().getAttributes().width = context.getResources()
                .getDisplayMetrics().widthPixels;
        getWindow().setAttributes(getWindow().getAttributes());

        cancelButton = (Button) this.findViewById(R.id.cancel);
        confirmButton = (Button) this.findViewById(R.id.confirm);
        contentView = (TextView) this.findViewById(R.id.content);

        cancelButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);

    }

    public void setContent(String content) {
        contentView.setText(content);
    }

    public void setConfirmListener(DialogClickCallback listener) {
        this.confirmListener = listener;
    }

    @Override
    public void onClick(View v) {
        // The callback runs before dismiss, so it sees the dialog still showing; clicks from any
        // other view id are ignored. A null callback just skips to dismissing.
        switch (v.getId()) {
            case R.id.cancel:
                if (cancelListener != null) {
                    cancelListener.onClick(PushDialog.this);
                }
                dismiss();
                break;
            case R.id.confirm:
                if (confirmListener != null) {
                    confirmListener.onClick(PushDialog.this);
                }
                dismiss();
                break;
        }
    }

}
