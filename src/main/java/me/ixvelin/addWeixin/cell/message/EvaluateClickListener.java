/*
 * On tap, opens EvaluateView by pushing activity params whose URL is that class's name. The whole
 * user object is handed over under the "kViewParam_json" key.
 */
package me.ixvelin.addWeixin.cell.message;

import android.view.View;

import com.TelbeVan.SweetShow.activity.params.ActivityParams;

import com.alibaba.fastjson.JSONObject;
import me.ixvelin.addWeixin.feedops.PageStack;
import me.ixvelin.addWeixin.views.notification.EvaluateView;

/**
 * Opens the rating screen for a user (its data {id, name, icon}).
 */
class EvaluateClickListener implements View.OnClickListener {

	final JSONObject user;

	EvaluateClickListener(JSONObject user) {
		this.user = user;
	}

	@Override
	public void onClick(View v) {
		ActivityParams params = new ActivityParams();
		// The page is named by its class name, so moving or renaming EvaluateView changes this
		// value along with it.
		params.setUrl(EvaluateView.class.getName());
		params.getParams().put("kViewParam_json", user);
		PageStack.getInstance().pushView(params);
	}
}
