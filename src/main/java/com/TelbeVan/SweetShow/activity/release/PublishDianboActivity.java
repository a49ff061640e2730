/*
 * Completion screen for a dianbo request. It parses the request JSON from the intent and shows
 * both people's avatars, names and sex icons, plus the require, price and perform values and the
 * public or secret choice. The user can then attach media and publish. publish runs
 * PublishDianboImageTask on a new thread behind the loading dialog, and the upload-result listener
 * is registered in onCreate and removed in onDestroy.
 */
package com.TelbeVan.SweetShow.activity.release;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.TelbeVan.SweetShow.R;
import com.alibaba.fastjson.JSONObject;
import com.json.JsonObject;
import me.ixvelin.addWeixin.event.EventBus;
import me.ixvelin.addWeixin.event.EventListener;
import me.ixvelin.addWeixin.feedops.FeedUploader;
import me.ixvelin.addWeixin.feedops.UserStore;
import me.ixvelin.addWeixin.image.FrescoImageLoader;
import me.ixvelin.addWeixin.util.StringUtils;
import me.ixvelin.addWeixin.widget.image.ImageParams;

public class PublishDianboActivity extends BaseReleaseStateActivity {

    private JSONObject dianboJson;
    String dianboId;
    private TextView requireText;
    private TextView rewardText;
    private TextView performText;
    private TextView selfNameText;
    private TextView objNameText;
    private ImageView selfImageView;
    private ImageView objImageView;
    private View publicButton;
    private View secretButton;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_publish_dianbo;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String jsonString = getIntent().getStringExtra("kViewParam_json");
        // dianboJson and dianboId must be set before initViews, which reads them.
        dianboJson = JsonObject.parseObject(jsonString);
        dianboId = dianboJson.getString("id");
        rightText.setVisibility(View.VISIBLE);
        rightText.setText("完成");
        rightText.setOnClickListener(new PublishDianboSaveListener(this));
        titleText.setText("完成点播");
        leftImageButton.setOnClickListener(new PublishDianboCloseListener(this));
        // Must follow super.onCreate, which has already set the layout that these views come from.
        initViews();
        refreshMediaView();
        EventBus.getInstance().register(FeedUploader.EVENT_UPLOAD_RESULT, eventListener);
    }

    @Override
    protected void publish() {
        showLoading();
        try {
            PublishDianboImageTask task = new PublishDianboImageTask(this);
            new Thread(task).start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getInstance().unregister(eventListener);
    }

    private EventListener eventListener = new PublishDianboResultCallback(this);

    private void initViews() {
        selfImageView = (ImageView) findViewById(R.id.selfImage);
        objImageView = (ImageView) findViewById(R.id.objImage);
        // The sbj object fills the self side, while the obj side comes from the signed-in user in
        // UserStore.
        JSONObject self = dianboJson.getJSONObject("sbj");
        // Both avatars load progressively as circles, without animation.
        ImageParams objImageRequest = new ImageParams(UserStore.getUserInfo().getJSONObject("icon").getString("url"));
        objImageRequest.progressive = true;
        objImageRequest.setCircle(true);
        objImageRequest.animate = false;
        FrescoImageLoader.getInstance().displayImage(objImageRequest, objImageView);
        ImageParams selfImageRequest = new ImageParams(self.getJSONObject("icon").getString("url"));
        selfImageRequest.progressive = true;
        selfImageRequest.setCircle(true);
        selfImageRequest.animate = false;
        FrescoImageLoader.getInstance().displayImage(selfImageRequest, selfImageView);
        selfNameText = (TextView) findViewById(R.id.selfName);
        objNameText = (TextView) findViewById(R.id.objName);
        requireText = (TextView) findViewById(R.id.yaoqiuValue);
        rewardText = (TextView) findViewById(R.id.dashangValue);
        performText = (TextView) findViewById(R.id.biaoyanValue);
        publicButton = findViewById(R.id.gongkai);
        secretButton = findViewById(R.id.baomi);

        objNameText.setText(UserStore.getUserInfo().getString("name"));
        // Sex is stored as a string and parsed: 1 picks the male icon, 2 the female one, and any
        // other number the third icon. A non-numeric value throws NumberFormatException.
        int objSex = Integer.valueOf(UserStore.getUserInfo().getString("sex"));
        if (objSex == 1) {
            objNameText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.icn_sex_m, 0);
        } else if (objSex == 2) {
            objNameText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.icn_sex_w, 0);
        } else {
            objNameText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.icn_sex_s, 0);
        }
        String name = self.getString("name");
        String sex = self.getString("sex");
        selfNameText.setText(name);
        int selfSex = Integer.valueOf(sex);
        if (selfSex == 1) {
            selfNameText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.icn_sex_m, 0);
        } else if (selfSex == 2) {
            selfNameText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.icn_sex_w, 0);
        } else {
            selfNameText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.icn_sex_s, 0);
        }
        // A missing or empty price shows as 0 followed by the coin text.
        String priceCount = dianboJson.getString("price");
        if (StringUtils.isEmpty(priceCount)) {
            priceCount ="0";
        }
        performText.setText(dianboJson.getString("perform"));
        rewardText.setText(priceCount + "金币");
        requireText.setText(dianboJson.getString("require"));

        // A secret value of 1 selects the secret button and any other value the public one, so
        // exactly one of the two is selected. A missing secret key makes getInteger return null,
        // and intValue then throws.
        boolean isSecret = dianboJson.getInteger("secret").intValue() == 1;
        if (isSecret) {
            secretButton.setSelected(true);
            publicButton.setSelected(false);
        } else {
            secretButton.setSelected(false);
            publicButton.setSelected(true);
        }
    }
}
