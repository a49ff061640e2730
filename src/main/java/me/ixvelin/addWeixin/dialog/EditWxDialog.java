/*
 * Builds the whole layout in the constructor: a single vertical panel, top to bottom, followed by
 * a fixed window width. Nothing is inflated, so callers reach every view they change through the
 * public fields. The confirm button gets no listener here, and since nothing here dismisses on 确定,
 * the dialog stays open after it unless the caller's listener closes it.
 */
package me.ixvelin.addWeixin.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.TelbeVan.SweetShow.R;

/**
 * One-field input dialog: a title, a tip line, the input box and the buttons 取消 / 确定.
 * Callers set the title and input type and attach their own listener to confirmButton, which reads
 * getInputText(); 取消 closes the dialog. inputEdit and goldInput are the same box.
 */
public class EditWxDialog extends Dialog {

    public TextView titleText;
    public TextView tipView;
    public EditText inputEdit;
    public EditText goldInput;
    public Button confirmButton;
    public Button cancelButton;

    public EditWxDialog(Context context) {
        super(context, R.style.NormalDialogStyle);
        Context ctx = getContext();
        int margin = DialogViews.px(ctx, R.dimen.commonMargin);

        LinearLayout panel = DialogViews.panel(ctx);

        titleText = DialogViews.text(ctx, R.dimen.xl_size, R.color.dark_black);
        titleText.setTypeface(Typeface.DEFAULT_BOLD);
        // Default title and tip text, which callers overwrite through titleText and tipView.
        titleText.setText("请输入");
        panel.addView(titleText, DialogViews.row(0));

        tipView = DialogViews.text(ctx, R.dimen.m_size, R.color.dark_grey);
        tipView.setText("输入后点击确定");
        panel.addView(tipView, DialogViews.row(DialogViews.px(ctx, R.dimen.commonHalfMargin)));

        inputEdit = new EditText(ctx);
        inputEdit.setSingleLine(true);
        inputEdit.setTextSize(TypedValue.COMPLEX_UNIT_PX, ctx.getResources().getDimension(R.dimen.l_size));
        inputEdit.setTextColor(ctx.getResources().getColor(R.color.dark_black));
        // Both fields point at one EditText, so whichever name a caller uses, it reads and writes
        // the same box.
        goldInput = inputEdit;
        panel.addView(inputEdit, DialogViews.row(margin));

        LinearLayout buttons = new LinearLayout(ctx);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        int half = DialogViews.px(ctx, R.dimen.commonHalfMargin);
        cancelButton = DialogViews.button(ctx, "取消", false);
        confirmButton = DialogViews.button(ctx, "确定", true);
        // Cancel goes first and confirm second, so 确定 sits on the right.
        buttons.addView(cancelButton, DialogViews.cell(half));
        buttons.addView(confirmButton, DialogViews.cell(half));
        panel.addView(buttons, DialogViews.row(margin));

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        setContentView(panel);
        // Changing the attributes object alone is not enough; setAttributes pushes the new width
        // to the window.
        getWindow().getAttributes().width = DialogViews.px(ctx, R.dimen.dialog_width);
        getWindow().setAttributes(getWindow().getAttributes());
    }

    /**
     * The typed text without surrounding spaces.
     */
    public String getInputText() {
        return inputEdit.getText().toString().trim();
    }
}
