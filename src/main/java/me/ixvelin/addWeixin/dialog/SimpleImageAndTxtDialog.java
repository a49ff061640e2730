/*
 * Small dialog with an image from a resource id and one line of text, with its width taken from a
 * dimension resource.
 */
package me.ixvelin.addWeixin.dialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.TelbeVan.SweetShow.R;

public class SimpleImageAndTxtDialog extends Dialog {
    private TextView contentView;
    private ImageView image;

    public SimpleImageAndTxtDialog(Context context) {
        super(context, R.style.NormalDialogStyle);
        setContentView(R.layout.dialog_simple_image_and_txt);
        // getDimension gives pixels as a float, and the cast drops any fraction.
        int dialogWidth = (int) context.getResources().getDimension(R.dimen.dialog_simple_image_and_txt_width);
        getWindow().getAttributes().width = dialogWidth;
        getWindow().setAttributes(getWindow().getAttributes());

        contentView = (TextView) this.findViewById(R.id.content);
        image = (ImageView) this.findViewById(R.id.image);
    }

    public void setImage(int resId){
        image.setImageResource(resId);
    }

    public void setContent(String title) {
        contentView.setText(title);
    }
}
