/*
 * Click handler on the group view's hongbao button. It starts ExchangeWxActivity with the boolean
 * extra "kViewParam_bool" set to false, using the group view's context.
 */
package me.ixvelin.addWeixin.views.message;

import android.content.Intent;
import android.view.View;

import com.TelbeVan.SweetShow.activity.ExchangeWxActivity;

class ExchangeOpenClickListener implements View.OnClickListener {
	final MessageGroupView view;

	ExchangeOpenClickListener(MessageGroupView view) {
		this.view = view;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(view.getContext(), ExchangeWxActivity.class);
		intent.putExtra("kViewParam_bool", false);
		view.getContext().startActivity(intent);
	}
}
