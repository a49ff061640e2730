/*
 * Full-width red-packet dialog that shows a gold amount, a recipient line with an avatar, and a
 * message field. bindRedPacket fills these from a JSON object and loads the avatar through the
 * cached Fresco loader. The confirm button and content layout are public and get no listener here,
 * so callers wire the action and read the message with getContent.
 */
package me.ixvelin.addWeixin.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.TelbeVan.SweetShow.R;

import com.alibaba.fastjson.JSONObject;
import me.ixvelin.addWeixin.image.CacheableImageView;
import me.ixvelin.addWeixin.image.FrescoImageLoader;
import me.ixvelin.addWeixin.util.StringUtils;
import me.ixvelin.addWeixin.widget.imageload.ImageParams;

public class PurchaseDialog extends Dialog {

    private JSONObject redPacket;

    private CacheableImageView avatar;
    public TextView nameView;

    public EditText contentEdit;

    private TextView goldView;
    public Button confirmButton;
    public View contentLayout;

    public PurchaseDialog(Context context) {
        super(context, R.style.NormalDialogStyle);

        setContentView(R.layout.dialog_purchase);

        getWindow().getAttributes().width = context.getResources()
                .getDisplayMetrics().widthPixels;
        getWindow().setAttributes(getWindow().getAttributes());

        nameView = (TextView) this.findViewById(R.id.name);

        avatar = (CacheableImageView) this.findViewById(R.id.image);

        contentEdit = (EditText) this.findViewById(R.id.content);

        goldView = (TextView) this.findViewById(R.id.gold);
        confirmButton = (Button) this.findViewById(R.id.confirm);

        contentLayout = this.findViewById(R.id.content_layout);

    }

    public void bindRedPacket(JSONObject packet) {
        this.redPacket = packet;
        // containsKey is true even when the stored value is null, so that case takes this branch;
        // only a missing key falls back to "18".
        if (packet.containsKey("gold")) {
            goldView.setText(packet.getString("gold"));
        } else {
            goldView.setText("18");
        }

        if (packet.getJSONObject("sbj") != null) {
            String name = packet.getJSONObject("sbj").getString("name");
            nameView.setText("给" + name + "发送红包");

            // Any failure in finding the URL or loading the image, such as a missing icon object,
            // is printed and the avatar is left as it was.
            try {
                String image = packet.getString("url");
                // fall back to the subject's icon when no url is given
                if (StringUtils.isEmpty(image)) {
                    image = packet.getJSONObject("sbj").getJSONObject("icon").getString("url");
                }

                ImageParams request = new ImageParams(image);
                request.setCacheable(true);
                FrescoImageLoader.getInstance().displayImage(request, avatar);
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else {
            // Without a "sbj" object, the avatar area is hidden and a generic title is shown.
            findViewById(R.id.image_view).setVisibility(View.GONE);
            nameView.setText("发送红包");
        }

    }

    /**
     * Returns null instead of the text whenever StringUtils.isEmpty reports the field empty, so
     * callers check for null rather than "".
     */
    public String getContent() {
        return StringUtils.isEmpty(contentEdit.getText().toString()) ? null
                : contentEdit.getText().toString();
    }
}
