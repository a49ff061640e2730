/*
 * Full-width red-packet dialog that shows a gold amount with a "金币" label. bindData keeps the JSON
 * and fills these views, and the confirm button dismisses the dialog.
 */
package me.ixvelin.addWeixin.dialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.TelbeVan.SweetShow.R;

import com.alibaba.fastjson.JSONObject;
import me.ixvelin.addWeixin.image.CacheableImageView;

public class RedPaperDialog extends Dialog {

    private JSONObject data;

    private CacheableImageView avatar;
    public TextView nameView;

    private TextView contentView;
    private TextView goldView;
    public Button confirmButton;

    private TextView editView;
    private TextView goldContentView;
    public LinearLayout contentLayout;


    public RedPaperDialog(Context context) {
        super(context, R.style.NormalDialogStyle);

        setContentView(R.layout.dialog_send_wx);
        getWindow().getAttributes().width = context
                .getResources().getDisplayMetrics().widthPixels;
        getWindow()
                .setAttributes(getWindow().getAttributes());

        nameView = (TextView) this.findViewById(R.id.name);

        avatar = (CacheableImageView) this.findViewById(R.id.image);
        contentView = (TextView) this.findViewById(R.id.content);
        goldView = (TextView) this.findViewById(R.id.gold);
        confirmButton = (Button) this.findViewById(R.id.confirm);

        editView = (TextView) this.findViewById(R.id.edit);
        goldContentView = (TextView) this.findViewById(R.id.gold_content);

        contentLayout = (LinearLayout) this.findViewById(R.id.content_layout);

        // A view holds one click listener, so a caller that sets its own listener on the public
        // confirmButton replaces this one and the automatic dismiss.
        confirmButton.setOnClickListener(new RedPaperDismissListener(this));

    }



    public void bindData(JSONObject data) {
        this.data = data;
        // A present key, even with a null value, takes this branch; only a missing "gold" key
        // shows the default "18".
        if(data.containsKey("gold")){
            goldView.setText(data.getString("gold"));
        }else{
            goldView.setText("18");
        }
        editView.setText("金币");

    }
}
