/*
 * Full-width progress dialog whose title shows a card-generation percentage; callers push updates
 * with setProgress and supply the cancel action.
 */
package me.ixvelin.addWeixin.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.TelbeVan.SweetShow.R;

import java.text.DecimalFormat;

public class UploadProgressDialog extends Dialog {

    private TextView titleView;

    private TextView cancelView;

    public UploadProgressDialog(Context context) {
        super(context, R.style.DialogWithFullScreenWithOutAnimation);

        setContentView(R.layout.dialog_upload_progress);

        getWindow().getAttributes().width = context.getResources()
                .getDisplayMetrics().widthPixels;

        getWindow().setAttributes(getWindow().getAttributes());

        titleView = (TextView) this.findViewById(R.id.title);

        cancelView = (TextView) this.findViewById(R.id.btnCancel);

    }

    /**
     * The value is shown as given, followed by "%", so callers pass 0 to 100 and not a fraction.
     * "#.##" gives at most two decimals with no trailing zeros: 45.678 shows "45.68" and 50.0
     * shows "50".
     */
    public void setProgress(float progress) {
        DecimalFormat decimalFormat = new DecimalFormat("#.##");
        titleView.setText("正在生成卡片" + decimalFormat.format(progress) + "%");

    }

    /**
     * The cancel view does nothing until a listener is set here; the listener decides whether to
     * dismiss.
     */
    public void setCancelListener(View.OnClickListener listener) {
        cancelView.setOnClickListener(listener);

    }

}
