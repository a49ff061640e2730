package com.baidu.navisdk.ui.routeguide.subview;

/**
 * Base of the route-guidance subviews: holds the guidance callback and whether the subview is
 * showing; show() and hide() run the onShow() and onHide() steps that subclasses extend.
 */
public abstract class BaseSubView {
	protected RouteGuideCallback callback;
	protected boolean isShowing;

	public void show() {
		onShow();
	}

	public void hide() {
		onHide();
	}

	protected void onShow() {
		isShowing = true;
	}

	protected void onHide() {
		isShowing = false;
	}
}
