/*
 * Opens a text dialog prefilled with the current requirement and passes that dialog to a confirm
 * listener, which writes the edited text back to the activity.
 */
package com.TelbeVan.SweetShow.activity.mstar;

import android.text.InputType;
import android.view.Gravity;
import android.view.View;

import me.ixvelin.addWeixin.dialog.EditWxDialog;

class RequireClickListener implements View.OnClickListener {

    final DianboActivity activity;

    RequireClickListener(DianboActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        EditWxDialog dialog = new EditWxDialog(activity);
        dialog.titleText.setText("输入点播要求");
        dialog.tipView.setVisibility(View.GONE);
        dialog.inputEdit.setText(activity.requireValue.getText().toString());
        dialog.inputEdit.setInputType(InputType.TYPE_CLASS_TEXT);
        dialog.confirmButton.setOnClickListener(new RequireConfirmListener(this, dialog));
        dialog.show();

        // Turns the input into a top-left aligned text area fixed at five lines.
        dialog.inputEdit.setGravity(Gravity.LEFT | Gravity.TOP);
        dialog.inputEdit.setSingleLine(false);
        dialog.inputEdit.setLines(5);
        dialog.inputEdit.setMaxLines(5);

        // Selects the whole prefilled text so typing replaces it; with an empty requirement the
        // range is 0 to 0.
        dialog.inputEdit.setSelection(0, dialog.inputEdit.getText().toString().length());
    }


}
