/*
 * Builds its options in code through DialogViews and docks at the bottom of the screen at full
 * width. Each option goes to FeedActionManager or to the edit screen. Callers set the card with
 * setCardData and the visibility flags before showing the sheet. onClick reads the card's "id"
 * and, for actions that need an Activity, finds one by unwrapping the owner context.
 */
package me.ixvelin.addWeixin.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.TelbeVan.SweetShow.R;
import com.TelbeVan.SweetShow.activity.MainActivity;
import com.TelbeVan.SweetShow.activity.release.EditStateActivity;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.json.JsonArray;
import com.json.JsonObject;
import me.ixvelin.addWeixin.feedops.FeedActionManager;
import me.ixvelin.addWeixin.util.StringUtils;

/**
 * Option sheet of a card, at the bottom of the screen: 编辑 (opens the edit screen with the card's
 * text and media), 置顶 (pins the card), 删除 (deletes it), 举报 (reports it) and 取消. Editing and
 * pinning are offered unless the caller turns them off, deleting only when it turns it on;
 * reporting is always offered. Each option closes the sheet first.
 */
public class CardMoreDialog extends Dialog implements View.OnClickListener {

    /**
     * Kept separately from getContext(), which a themed Dialog wraps, so that activity() can
     * unwrap the context the caller passed.
     */
    private final Context ownerContext;

    private Button editButton;
    private Button topButton;
    private Button deleteButton;
    private Button reportButton;
    private Button cancelButton;

    private JSONObject cardData;

    public CardMoreDialog(Context context) {
        super(context, R.style.DialogWithAnimation);
        this.ownerContext = context;
        Context ctx = getContext();
        // The options after the first sit half a margin apart; the cancel button gets a full
        // margin to set it off from them.
        int half = DialogViews.px(ctx, R.dimen.commonHalfMargin);

        LinearLayout panel = DialogViews.panel(ctx);
        editButton = addOption(panel, "编辑", 0);
        topButton = addOption(panel, "置顶", half);
        deleteButton = addOption(panel, "删除", half);
        reportButton = addOption(panel, "举报", half);
        cancelButton = DialogViews.button(ctx, "取消", true);
        cancelButton.setOnClickListener(this);
        panel.addView(cancelButton, DialogViews.row(DialogViews.px(ctx, R.dimen.commonMargin)));

        // Delete starts hidden, while edit and pin start visible as built.
        setDeletable(false);

        setContentView(panel);
        // The window attributes are changed in place, then written back with setAttributes, which
        // is what applies them.
        getWindow().getAttributes().gravity = Gravity.BOTTOM;
        // Full display width in pixels, so the sheet spans the screen.
        getWindow().getAttributes().width = ctx.getResources().getDisplayMetrics().widthPixels;
        getWindow().setAttributes(getWindow().getAttributes());
    }

    private Button addOption(LinearLayout panel, String label, int topMargin) {
        Button button = DialogViews.button(getContext(), label, false);
        button.setOnClickListener(this);
        panel.addView(button, DialogViews.row(topMargin));
        return button;
    }

    public void setEditable(boolean editable) {
        editButton.setVisibility(editable ? View.VISIBLE : View.GONE);
    }

    public void setDeletable(boolean deletable) {
        deleteButton.setVisibility(deletable ? View.VISIBLE : View.GONE);
    }

    public void setTopable(boolean topable) {
        topButton.setVisibility(topable ? View.VISIBLE : View.GONE);
    }

    /**
     * The card the options act on; its "id" names it to the server.
     */
    public void setCardData(JSONObject cardData) {
        this.cardData = cardData;
    }

    @Override
    public void onClick(View v) {
        // Dismissed first, so the sheet is gone whatever the option does next.
        dismiss();
        // With no card set, every option only closes the sheet.
        if (v == cancelButton || cardData == null) {
            return;
        }
        String cardId = cardData.getString("id");
        if (v == reportButton) {
            FeedActionManager.getInstance().reportFeed(activity(), cardId);
        } else if (v == deleteButton) {
            FeedActionManager.getInstance().deleteFeed(cardId);
        } else if (v == topButton) {
            FeedActionManager.getInstance().setCardTop(activity(), cardId);
        } else if (v == editButton) {
            openEditScreen();
        }
    }

    /**
     * Opens EditStateActivity on this card: its id, type and topic, text, and either its video or
     * its images (each with the icon.url the edit screen shows).
     */
    private void openEditScreen() {
        Activity activity = activity();
        Intent intent = new Intent(activity, EditStateActivity.class);
        intent.putExtra("kViewParam_id", cardData.getString("id"));
        intent.putExtra("type", cardData.getString("type"));
        intent.putExtra("tid", cardData.getString("tid"));
        intent.putExtra("kViewParam_content", cardData.getString("desc"));

        JSONObject video = cardData.getJSONObject("video");
        // A card counts as video only when its video object has a non-empty url; otherwise the
        // images under "item" are sent, even if a video object exists.
        boolean isVideo = video != null && !StringUtils.isEmpty(video.getString("url"));
        intent.putExtra("kViewParam_isVideo", isVideo);
        if (isVideo) {
            // Copied into a new object so that adding "thumbPath" leaves the card's own data
            // unchanged.
            JSONObject videoObj = new JsonObject();
            videoObj.putAll(video);
            // An existing thumbPath is kept; it is filled from the video's icon url only when
            // missing.
            if (StringUtils.isEmpty(videoObj.getString("thumbPath")) && video.getJSONObject("icon") != null) {
                videoObj.put("thumbPath", video.getJSONObject("icon").getString("url"));
            }
            intent.putExtra("kViewParam_videoObj", videoObj.toJSONString());
        } else {
            JSONArray images = cardData.getJSONArray("item");
            JSONArray items = new JsonArray();
            // A null "item" array yields an empty list, sent as "[]".
            for (int i = 0; images != null && i < images.size(); i++) {
                JSONObject image = images.getJSONObject(i);
                JSONObject item = new JsonObject();
                item.putAll(image);
                // Images without an icon get one built from their own url, e.g. {url:u} becomes
                // {url:u, icon:{url:u}}.
                if (image.getJSONObject("icon") == null) {
                    JSONObject icon = new JsonObject();
                    icon.put("url", image.getString("url"));
                    item.put("icon", icon);
                }
                items.add(item);
            }
            intent.putExtra("kViewParam_array", items.toJSONString());
        }
        activity.startActivity(intent);
    }

    /**
     * The activity the sheet was opened on; MainActivity when the context holds none.
     */
    private Activity activity() {
        Context context = ownerContext;
        // Walks the owner context's wrapper chain until an Activity turns up; the loop ends at the
        // first context that is not a ContextWrapper.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return MainActivity.getInstance();
    }
}
