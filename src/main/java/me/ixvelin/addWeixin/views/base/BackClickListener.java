/*
 * Click handler that treats a tap as a back press on the Activity behind the owning list view's
 * context.
 */
package me.ixvelin.addWeixin.views.base;

import android.app.Activity;
import android.view.View;

class BackClickListener implements View.OnClickListener {
	final BaseExternListView owner;

	BackClickListener(BaseExternListView baseExternListView) {
		owner = baseExternListView;
	}

	@Override
	public void onClick(View v) {
		((Activity) this.owner.getContext()).onBackPressed();
	}
}
