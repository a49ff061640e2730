package me.ixvelin.addWeixin.views;

/**
 * The avatar of the main title bar: the same action as UserHomeActionClickListener, which opens
 * the current user's home page.
 */
class SendActionEClickListener extends UserHomeActionClickListener
{
	SendActionEClickListener(MainView mainView)
	{
		super(mainView);
	}
}
