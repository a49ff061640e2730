/*
 * Card-creation screen on top of the shared release base. It sets its own layout, makes the right
 * title text a done button, wires the close and description taps, and starts with the empty media
 * state. Publishing uses the base flow, including its rate-limit check.
 */
package com.TelbeVan.SweetShow.activity.release;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.TelbeVan.SweetShow.R;
import me.ixvelin.addWeixin.event.EventBus;
import me.ixvelin.addWeixin.event.EventListener;
import me.ixvelin.addWeixin.feedops.FeedUploader;

/**
 * Card creation screen. The event listener is built at construction, so it exists when onCreate
 * registers it for the upload result event. onDestroy unregisters it.
 */
public class CreateCardActivity extends BaseReleaseStateActivity {

    String cardText;
    private TextView tipText;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_create_card;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tipText = (TextView) findViewById(R.id.tip);

        rightText.setVisibility(View.VISIBLE);
        rightText.setText("完成");
        rightText.setOnClickListener(new CreateCardSubmitListener(this));
        leftImageButton.setOnClickListener(new CreateCardCloseListener(this));
        // No media exists yet, so this shows the add buttons and hides the preview.
        refreshMediaView();
        tipText.setOnClickListener(new CardDescriptionListener(this));
        EventBus.getInstance().register(FeedUploader.EVENT_UPLOAD_RESULT, eventListener);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getInstance().unregister(eventListener);
    }

    private EventListener eventListener = new CreateCardResultCallback(this);


}
