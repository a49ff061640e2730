package me.ixvelin.addWeixin.views.base;

import android.view.View;

import me.ixvelin.addWeixin.feedops.PageStack;

class BasePagerViewClickListener implements View.OnClickListener {
	final BasePagerView owner;

	BasePagerViewClickListener(BasePagerView basePagerView) {
		owner = basePagerView;
	}

	/**
	 * Every click goes to the shared PageStack instance, whichever pager owns this listener.
	 */
	@Override
	public void onClick(View v) {
		PageStack.getInstance().handleClick();
	}
}
