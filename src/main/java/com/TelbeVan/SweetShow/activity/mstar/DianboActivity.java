/*
 * Builds a request screen that shows the signed-in user beside a target user passed in as JSON. It
 * then collects a performance choice, a free-text requirement, a reward amount and a public or
 * secret flag before submitting. Each control gets its own listener object that holds this
 * activity, and those listeners write their results straight into the package-visible fields
 * below. The submit listener reads those same fields into a network request, and the reply comes
 * back through onResponse, which closes the screen on success.
 */
package com.TelbeVan.SweetShow.activity.mstar;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.TelbeVan.SweetShow.R;
import com.TelbeVan.SweetShow.activity.Login.BasesActivity;

import com.alibaba.fastjson.JSONObject;
import com.json.JsonObject;
import me.ixvelin.addWeixin.feedops.UserStore;
import me.ixvelin.addWeixin.image.FrescoImageLoader;
import me.ixvelin.addWeixin.net.ApiRequest;
import me.ixvelin.addWeixin.net.Response;
import me.ixvelin.addWeixin.widget.image.ImageParams;

public class DianboActivity extends BasesActivity {

    /**
     * Target user data parsed from the intent extra; it must carry url, name, sex and id keys,
     * which initViews and the submit listener read.
     */
    JSONObject viewParam;

    private View biaoyanButton;
    private View fangshiButton;
    private View yaoqiuButton;
    private View dashangButton;
    /**
     * Package-visible so the tab listeners can toggle the pair, keeping one selected and the other
     * cleared, and the submit listener can read which one is selected.
     */
    View publicButton;
    View secretButton;
    private View confirmButton;

    private ImageView selfImage;
    private ImageView objImage;
    private TextView selfName;
    private TextView objName;
    /**
     * Written by the dialog listeners and read back on submit; rewardValue only displays the
     * amount with a suffix, while the numeric amount lives in score.
     */
    TextView rewardValue;
    TextView requireValue;
    TextView performValue;
    /**
     * Reward amount sent on submit; stays 200 unless the reward dialog confirms text that parses
     * as an int.
     */
    int score = 200;




    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must be parsed before initViews, which reads it right away for the avatar, name and sex.
        viewParam = JsonObject.parseObject(getIntent().getStringExtra("kViewParam_json"));
        setContentView(R.layout.activity_dianbo);

        ((ImageButton) findViewById(R.id.left_image)).setOnClickListener(new BackClickListener(this));
        initViews();
    }

    private void initViews() {
        ((TextView) findViewById(R.id.title_txt)).setText("点播");

        selfImage = (ImageView) findViewById(R.id.selfImage);
        objImage = (ImageView) findViewById(R.id.objImage);
        // 自己
        ImageParams selfRequest = new ImageParams(UserStore.getUserInfo().getJSONObject("icon").getString("url"));
        selfRequest.circle = true;
        selfRequest.setCacheable(true);
        selfRequest.fadeIn = false;
        FrescoImageLoader.getInstance().displayImage(selfRequest, selfImage);

        ImageParams objRequest = new ImageParams(viewParam.getString("url"));
        objRequest.circle = true;
        objRequest.setCacheable(true);
        objRequest.fadeIn = false;
        FrescoImageLoader.getInstance().displayImage(objRequest, objImage);

        biaoyanButton = findViewById(R.id.biaoyan);
        fangshiButton = findViewById(R.id.fangshi);
        yaoqiuButton = findViewById(R.id.yaoqiu);
        dashangButton = findViewById(R.id.dashang);
        publicButton = findViewById(R.id.gongkai);
        secretButton = findViewById(R.id.baomi);

        selfName = (TextView) findViewById(R.id.selfName);
        objName = (TextView) findViewById(R.id.objName);

        requireValue = (TextView) findViewById(R.id.yaoqiuValue);
        rewardValue = (TextView) findViewById(R.id.dashangValue);
        performValue = (TextView) findViewById(R.id.biaoyanValue);

        confirmButton = findViewById(R.id.confirm);
        confirmButton.setOnClickListener(new SubmitClickListener(this));


        // 默认公开
        publicButton.setSelected(true);
        // Public starts selected, so a submit without touching the tabs sends secret as 0.
        publicButton.setOnClickListener(new PublicTabClickListener(this));

        secretButton.setOnClickListener(new SecretTabClickListener(this));

        // 姓名
        selfName.setText(UserStore.getUserInfo().getString("name"));
        // The stored sex string must parse as an integer: 1 and 2 each pick a gendered icon, and
        // any other value picks the third icon, drawn to the right of the name.
        int sex = Integer.valueOf(UserStore.getUserInfo().getString("sex"));
        if (sex == 1) {
            selfName.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.icn_sex_m, 0);
        } else if (sex == 2) {
            selfName.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.icn_sex_w, 0);
        } else {
            selfName.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.icn_sex_s, 0);
        }

        //对方
        String name = viewParam.getString("name");
        String objSexText = viewParam.getString("sex");
        objName.setText(name);
        // Same rule for the target: objSexText must parse as an integer.
        int objSex = Integer.valueOf(objSexText);
        if (objSex == 1) {
            objName.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.icn_sex_m, 0);
        } else if (objSex == 2) {
            objName.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.icn_sex_w, 0);
        } else {
            objName.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.icn_sex_s, 0);
        }

        biaoyanButton.setOnClickListener(new PerformDialogClickListener(this));



        yaoqiuButton.setOnClickListener(new RequireClickListener(this));

        dashangButton.setOnClickListener(new RewardClickListener(this));

    }


    @Override
    public void onResponse(ApiRequest request, Response response) {
        super.onResponse(request, response);
        // Loading is hidden on every response, but only a successful one shows the toast and
        // closes the screen; an unsuccessful one leaves the form open for another try.
        hideLoading();
        if (response.isSuccess()) {
            showToast("点播成功");
            finish();
        }
    }

    @Override
    public void onFailure(ApiRequest request, Response response) {
        // Delegates entirely to the base class.
        super.onFailure(request, response);
    }
}
