/*
 * Identity-card creation screen. It shows the signed-in user's avatar and nickname from UserStore
 * and hides each when empty. The back button is hidden, leaving the right-hand done text wired to
 * ReleaseOwnNextListener. Media handling and publishing use the base flow unchanged, including its
 * rate-limit check.
 */
package com.TelbeVan.SweetShow.activity.release;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.TelbeVan.SweetShow.R;

import me.ixvelin.addWeixin.event.EventBus;
import me.ixvelin.addWeixin.event.EventListener;
import me.ixvelin.addWeixin.feedops.FeedUploader;
import me.ixvelin.addWeixin.feedops.UserStore;
import me.ixvelin.addWeixin.image.CacheableImageView;
import me.ixvelin.addWeixin.image.FrescoImageLoader;
import me.ixvelin.addWeixin.util.StringUtils;
import me.ixvelin.addWeixin.widget.image.ImageParams;

public class ReleaseOwnStateActivity extends BaseReleaseStateActivity {

    private CacheableImageView avatarImage;
    private TextView nameText;
    private TextView tipText;
    private View dividerLine;
    private ImageView borderImage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        avatarImage = (CacheableImageView) findViewById(R.id.image);
        borderImage = (ImageView) findViewById(R.id.image_border);
        dividerLine = findViewById(R.id.line3);
        nameText = (TextView) findViewById(R.id.name);
        leftImageButton.setVisibility(View.GONE);
        rightText.setVisibility(View.VISIBLE);
        titleText.setText("创建身份卡");
        rightText.setText("完成");
        tipText = (TextView) findViewById(R.id.tip);
        editContent.setHint("介绍你自己，和小伙伴们交朋结友");
        rightText.setOnClickListener(new ReleaseOwnNextListener(this));
        // An empty head image url hides both the avatar and its border. Otherwise the avatar loads
        // as a circle.
        if (StringUtils.isEmpty(UserStore.getHeadImgUrl())) {
            avatarImage.setVisibility(View.GONE);
            borderImage.setVisibility(View.GONE);
        } else {
            ImageParams imageRequest = new ImageParams(UserStore.getHeadImgUrl());
            imageRequest.setCircle(true);
            FrescoImageLoader.getInstance().displayImage(imageRequest, avatarImage);
        }
        // An empty nickname hides the name and the line3 divider together.
        if (StringUtils.isEmpty(UserStore.getNickname())) {
            nameText.setVisibility(View.GONE);
            dividerLine.setVisibility(View.GONE);
        } else {
            nameText.setText(UserStore.getNickname());
        }
        try {
            // If the layout has no tip view, the null reference throws here and is caught, so
            // onCreate continues.
            tipText = (TextView) findViewById(R.id.tip);
            tipText.setOnClickListener(new ReleaseOwnCardHelpListener(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Refreshing first sets the empty media state before the upload listener is registered.
        refreshMediaView();
        EventBus.getInstance().register(FeedUploader.EVENT_UPLOAD_RESULT, eventListener);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_release_own_state;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getInstance().unregister(eventListener);
    }

    /**
     * Created with the instance, so onCreate registers and onDestroy unregisters the same listener
     * object.
     */
    private EventListener eventListener = new ReleaseOwnResultCallback(this);

}
