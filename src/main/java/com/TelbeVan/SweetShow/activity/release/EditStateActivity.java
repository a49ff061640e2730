/*
 * Edits an existing post. It reuses the card layout and restores the text, the id and either the
 * video object or the image array from intent JSON, then rebuilds the preview. Saving runs
 * EditStateImageTask on a new thread behind the loading dialog. Upload results reach a listener
 * registered in onCreate and removed in onDestroy.
 */
package com.TelbeVan.SweetShow.activity.release;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.TelbeVan.SweetShow.R;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.json.JsonArray;
import com.json.JsonObject;
import me.ixvelin.addWeixin.event.EventBus;
import me.ixvelin.addWeixin.event.EventListener;
import me.ixvelin.addWeixin.feedops.FeedUploader;
import me.ixvelin.addWeixin.feedops.CardManager;
import me.ixvelin.addWeixin.log.Logger;
import me.ixvelin.addWeixin.util.StringUtils;

public class EditStateActivity extends BaseReleaseStateActivity {

    String stateId;
    private TextView tipText;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_create_card;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        rightText.setVisibility(View.VISIBLE);
        rightText.setText("保存");
        rightText.setOnClickListener(new EditStateSaveListener(this));
        titleText.setText("修改");
        leftImageButton.setOnClickListener(new EditStateCloseListener(this));
        tipText = (TextView) findViewById(R.id.tip);
        tipText.setOnClickListener(new EditStateCardHelpListener(this));
        // Only one media kind is restored: the video when the flag is set, otherwise the image
        // array. A missing or empty string leaves the field null, and refreshMediaView replaces it
        // with an empty value.
        isVideo = getIntent().getBooleanExtra("kViewParam_isVideo", false);
        if (isVideo) {
            String videoJson = getIntent().getStringExtra("kViewParam_videoObj");
            if (!StringUtils.isEmpty(videoJson)) {
                video = JsonObject.parseObject(videoJson);
            }
        } else {
            String itemsJson = getIntent().getStringExtra("kViewParam_array");
            if (!StringUtils.isEmpty(itemsJson)) {
                items = JsonArray.parseArray(itemsJson);
            }
        }
        String content = getIntent().getStringExtra("kViewParam_content");
        editContent.setText(content);
        stateId = getIntent().getStringExtra("kViewParam_id");
        EventBus.getInstance().register(FeedUploader.EVENT_UPLOAD_RESULT, eventListener);
        // A hint that cannot be read is skipped; the media view is shown either way.
        try {
            loadContentHint();
        } catch (Exception e) {
            e.printStackTrace();
        }
        refreshMediaView();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getInstance().unregister(eventListener);
    }

    @Override
    protected void publish() {
        // Unlike the base publish, this does not check the RateLimiter.
        showLoading();
        try {
            EditStateImageTask task = new EditStateImageTask(this);
            new Thread(task).start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    private EventListener eventListener = new EditResultCallback(this);

    /**
     * Uses the description of the card whose id matches the current type as the input hint.
     */
    protected void loadContentHint() {
        // Throws if the card data, its item array or a card id is missing, and onCreate catches
        // that.
        JSONObject data = CardManager.getInstance().getCardData();
        Logger.debug("CreateCardActivity", data.toJSONString());
        JSONArray cards = data.getJSONArray("item");
        for (int i = 0; i < cards.size(); i++) {
            JSONObject card = cards.getJSONObject(i);
            // Stops at the first card whose id equals type. With no match, the hint stays as the
            // layout set it.
            if (card.getString("id").equals(type)) {
                editContent.setHint(card.getString("desc"));
                break;
            }
        }
    }
}
