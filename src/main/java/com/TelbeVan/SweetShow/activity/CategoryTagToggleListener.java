/*
 * Adds or removes one adapter row's tag in UserStore's shared pending list when that row is
 * clicked. The list is capped at the activity's maxSelectCount, and the activity is asked to
 * redraw after a change.
 */
package com.TelbeVan.SweetShow.activity;

import android.view.View;

import me.ixvelin.addWeixin.entity.TagItem;
import me.ixvelin.addWeixin.feedops.UserStore;

class CategoryTagToggleListener implements View.OnClickListener {
    final int position;
    final TagAdapter owner;
    
    CategoryTagToggleListener(TagAdapter owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        String id = owner.getItem(position).getString("id");
        TagItem tag = new TagItem();
        tag.setId(id);
        tag.setJson(owner.getItem(position));
        // Membership is tested with a freshly built TagItem, so whether a stored tag is found
        // depends on TagItem's own equality.
        if(UserStore.getPendingItems().contains(tag)){
            UserStore.getPendingItems().remove(tag);
        }else if(UserStore.getPendingItems().size() >= owner.activity.maxSelectCount){
            owner.activity.showToast("最多选中" + owner.activity.maxSelectCount + "个");
            return;
        }else{
            UserStore.getPendingItems().add(tag);
        }
        owner.activity.refreshList();
    }
}
