/*
 * Full-width alert with text content, an image and a close icon. The close icon dismisses the
 * dialog through MessageAlertDismissListener; the confirm view has no listener here and is handed
 * to callers through getConfirmButton.
 */
package me.ixvelin.addWeixin.dialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.TelbeVan.SweetShow.R;

public class MessageAlertDialog extends Dialog {

    private TextView contentView;
    private TextView confirmButton;
    private ImageView cancelButton;
    private ImageView image;

    public MessageAlertDialog(Context context) {
        super(context,R.style.NormalDialogStyle);
        setContentView(R.layout.dialog_message_alert);
        // Setting the width to the display width makes the dialog span the screen; setAttributes
        // applies the change.
        getWindow().getAttributes().width = context.getResources().getDisplayMetrics().widthPixels;
        getWindow().setAttributes(getWindow().getAttributes());

        cancelButton = (ImageView) this.findViewById(R.id.cancel);
        image = (ImageView) this.findViewById(R.id.image);
        contentView = (TextView) this.findViewById(R.id.content);
        confirmButton = (TextView) this.findViewById(R.id.confirm);



        cancelButton.setOnClickListener(new MessageAlertDismissListener(this));
    }

    public TextView getConfirmButton() {
        return confirmButton;
    }

    public void setImage(int resId){
        image.setImageResource(resId);
    }

    public void setContent(String text){
        contentView.setText(text);
    }


}
