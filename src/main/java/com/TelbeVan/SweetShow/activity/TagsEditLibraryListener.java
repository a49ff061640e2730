/*
 * Handles a click that closes a tip dialog, hides the keyboard and rebuilds the shared pending-tag
 * list from the activity's existing tags before opening the tag category screen for a result. Tags
 * whose stat is "10" are counted instead of added, and that count shrinks the selection limit sent
 * along.
 */
package com.TelbeVan.SweetShow.activity;

import android.content.Intent;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import me.ixvelin.addWeixin.dialog.TipDialog;
import me.ixvelin.addWeixin.entity.TagItem;
import me.ixvelin.addWeixin.feedops.ConfigManager;
import me.ixvelin.addWeixin.feedops.UserStore;
import me.ixvelin.addWeixin.util.ViewUtils;

class TagsEditLibraryListener implements View.OnClickListener {
    final TagsEditActivity activity;
    final TipDialog dialog;

    TagsEditLibraryListener(TagsEditActivity activity, TipDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }
    
    @Override
    public void onClick(View v) {
        dialog.dismiss();
        activity.inputEdit.clearFocus();
        ViewUtils.hideKeyboard(activity);

        //清空一次已选标签
        UserStore.clearPendingItems();

        int ownTagCount = 0;
        // With no existing tags the pending list stays empty and the count stays 0, so the full
        // configured limit is offered.
        if (activity.existingTags != null) {
            ownTagCount = 0;
            for (int i = 0; i < activity.existingTags.size(); i++) {
                JSONObject json = activity.existingTags.getJSONObject(i);
                if (!json.getString("stat").equals("10")) {
                    TagItem item = new TagItem();
                    item.setId(json.getString("id"));
                    item.setJson(json);
                    UserStore.getPendingItems().add(item);
                } else {
                    ownTagCount += 1;
                }
            }
        }

        Intent intent = new Intent(activity, TagCategoryActivity.class);
        intent.putExtra("isRegister", false);
        // For example, a tagNum of 5 with two stat "10" tags gives 3 selectable tags.
        intent.putExtra("kViewParam_image_select_count", ConfigManager.getInstance().tagNum - ownTagCount);
        activity.startActivityForResult(intent, TagsEditActivity.REQUEST_TAG_CATEGORY);
    }
}
