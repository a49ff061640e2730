/*
 * Confirms the tag choice. The number of pending items in UserStore must be between one and
 * maxSelectCount; otherwise a toast states the limit. A valid choice goes back to the caller with
 * RESULT_OK, as a JSON array of tag ids under "kViewParam_array".
 */
package com.TelbeVan.SweetShow.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.json.JsonArray;

import me.ixvelin.addWeixin.feedops.AnalyticsHelper;
import me.ixvelin.addWeixin.feedops.UserStore;
import me.ixvelin.addWeixin.model.TagItem;

class TagConfirmListener implements View.OnClickListener {
	final TagCategoryActivity activity;

	TagConfirmListener(TagCategoryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		// For example, with maxSelectCount 5, six pending items show "至多选中5个" and nothing is
		// returned.
		if (UserStore.getPendingItems().size() == 0)
			activity.showToast("至少选中一个");
		else if (UserStore.getPendingItems().size() > activity.maxSelectCount)
			activity.showToast("至多选中" + activity.maxSelectCount + "个");
		else {
			if (activity.fromRegister) {
				AnalyticsHelper.trackEvent("register_select_tag_next");
			}
			JsonArray array = new JsonArray();
			// Each pending item is cast to TagItem, and only its id goes into the array.
			for (Object item : UserStore.getPendingItems())
				array.add(((TagItem) item).getId());
			Intent intent = new Intent();
			intent.putExtra("kViewParam_array", array.toString());
			activity.setResult(Activity.RESULT_OK, intent);
			activity.finish();
		}
	}
}
