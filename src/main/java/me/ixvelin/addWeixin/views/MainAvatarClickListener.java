/*
 * Adds no behaviour; the MainView is handed straight to the parent constructor.
 */
package me.ixvelin.addWeixin.views;

/**
 * The avatar of the main title bar: the same action as UserHomeActionClickListener, which opens
 * the current user's home page.
 */
class MainAvatarClickListener extends UserHomeActionClickListener
{
	MainAvatarClickListener(MainView mainView)
	{
		super(mainView);
	}
}
