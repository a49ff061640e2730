/*
 * Click listener that starts PublishDianboActivity from the tapped view's context, passing its
 * request JSON under the "kViewParam_json" extra.
 */
package me.ixvelin.addWeixin.cell.message;

import android.content.Intent;
import android.view.View;

import com.TelbeVan.SweetShow.activity.release.PublishDianboActivity;

/**
 * Opens the screen where the user performs a 点播 asked of them, with the request as JSON text.
 */
class PublishDianboClickListener implements View.OnClickListener {

	/**
	 * Set once at construction and passed on unchanged.
	 */
	final String json;

	PublishDianboClickListener(String json) {
		this.json = json;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(v.getContext(), PublishDianboActivity.class);
		intent.putExtra("kViewParam_json", json);
		v.getContext().startActivity(intent);
	}
}
