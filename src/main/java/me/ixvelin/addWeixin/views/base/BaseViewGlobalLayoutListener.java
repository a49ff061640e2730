/*
 * Global layout callback for a BaseView. On each layout pass it returns early when the parent page
 * has a root that is not visible. Otherwise it checks that the owner's own root is visible and
 * that the owner reports ready. Any exception raised by these checks is swallowed.
 */
package me.ixvelin.addWeixin.views.base;

import android.view.View;
import android.view.ViewTreeObserver;

class BaseViewGlobalLayoutListener implements
ViewTreeObserver.OnGlobalLayoutListener {
	final BaseView owner;

	BaseViewGlobalLayoutListener(BaseView baseView) {
		owner = baseView;
	}

	@Override
	public void onGlobalLayout() {
		try {
			if (this.owner.getParentView() != null) {
				if (this.owner.getParentView().getRootView() != null) {
					if (this.owner.getParentView().getRootView()
							.getVisibility() != View.VISIBLE) {
						return;
					}
				}
			}
			if (this.owner.getRootView() != null) {
				if (this.owner.getRootView()
						.getVisibility() == View.VISIBLE) {
					// only the state is checked, no layout action follows
					if (this.owner.isReady()) {
					}
				}
			}
		} catch (Exception e) {

		}
	}
}
