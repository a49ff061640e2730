/*
 * Full-width tip sheet anchored at the bottom, with title, content and a "取消" action. Callers set
 * the text through the getters, and the cancel view dismisses the sheet through
 * TipDismissListener. onClick runs only for views that register this dialog as their listener; it
 * calls the matching callback if one is set, then dismisses.
 */
package me.ixvelin.addWeixin.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.TelbeVan.SweetShow.R;

public class TipDialog extends Dialog implements View.OnClickListener {

    private TextView titleView;
    private TextView cancelView;
    private TextView contentView;

    private View cancelLayout;

    private DialogActionCallback confirmListener;
    private DialogActionCallback cancelListener;

    public TipDialog(Context context) {
        super(context, R.style.DialogWithAnimation);
        setContentView(R.layout.view_background_tip_dialog);

        getWindow().getAttributes().gravity = Gravity.BOTTOM;
        getWindow().getAttributes().width = context.getResources().getDisplayMetrics().widthPixels;
        getWindow().setAttributes(getWindow().getAttributes());

        titleView = (TextView) this.findViewById(R.id.textView1);
        contentView = (TextView) this.findViewById(R.id.textView2);
        cancelView = (TextView) this.findViewById(R.id.cancel);

        cancelLayout = this.findViewById(R.id.cancel_view);
        cancelView.setText("取消");
        cancelView.setOnClickListener(new TipDismissListener(this));

    }


    /**
     * Hides the whole cancel container, not only its text.
     */
    public void hideCancel() {
        cancelLayout.setVisibility(View.GONE);
    }

    public TextView getTitleView() {
        return titleView;
    }

    public TextView getContentView() {
        return contentView;
    }

    public TextView getCancelView() {
        return cancelView;
    }



    @Override
    public void onClick(View v) {
        // The callback runs before dismiss; clicks from other ids are ignored.
        switch (v.getId()) {
            case R.id.cancel:
                if (cancelListener != null) {
                    cancelListener.onClick(this);
                }
                dismiss();
                break;
            case R.id.confirm:
                if (confirmListener != null) {
                    confirmListener.onClick(this);
                }
                dismiss();
                break;
        }
    }
}
