/*
 * Full-width payment sheet anchored to the bottom of the screen. The alipay and wechat views are
 * public, so callers attach their own click handling; the close icon dismisses the dialog through
 * PayDismissListener.
 */
package me.ixvelin.addWeixin.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;

import com.TelbeVan.SweetShow.R;

public class PayDialog extends Dialog {

    /**
     * 支付界面
     */

    public View alipayView;
    public View wechatView;
    private ImageView closeButton;

    public PayDialog(Context context) {
        super(context, R.style.DialogWithAnimation);
        setContentView(R.layout.dialog_pay);
        // Gravity and width are set on the shared attributes object, then written back once.
        getWindow().getAttributes().gravity = Gravity.BOTTOM;
        getWindow().getAttributes().width = context.getResources().getDisplayMetrics().widthPixels;
        getWindow().setAttributes(getWindow().getAttributes());

        closeButton = (ImageView) this.findViewById(R.id.cancel);
        alipayView = this.findViewById(R.id.alipay_view);
        wechatView = this.findViewById(R.id.wechat_view);

        closeButton.setOnClickListener(new PayDismissListener(this));
    }

}
