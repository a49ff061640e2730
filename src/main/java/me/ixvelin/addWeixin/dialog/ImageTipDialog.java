/*
 * Fixed-width tip dialog with a title, an image from a resource id and a confirm button; callers
 * attach the confirm action through getConfirmButton.
 */
package me.ixvelin.addWeixin.dialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.TelbeVan.SweetShow.R;

public class ImageTipDialog extends Dialog {

    private TextView titleView;
    private Button confirmButton;
    private ImageView image;

    public ImageTipDialog(Context context) {
        super(context,R.style.NormalDialogStyle);
        setContentView(R.layout.dialog_image_tip);
        // getDimension returns pixels as a float; the cast truncates any fraction.
        int dialogWidth = (int) context.getResources().getDimension(R.dimen.dialog_width);


        // The changed width only takes effect once the attributes are written back to the window
        // with setAttributes.
        getWindow().getAttributes().width = dialogWidth;
        getWindow().setAttributes(getWindow().getAttributes());

        titleView = (TextView) this.findViewById(R.id.title);
        image = (ImageView) this.findViewById(R.id.image);
        confirmButton = (Button) this.findViewById(R.id.confirm);
    }

    public Button getConfirmButton() {
        return confirmButton;
    }

    public void setImage(int resId){
        image.setImageResource(resId);
    }

    public void setTitleText(String title){
        titleView.setText(title);
    }


}
