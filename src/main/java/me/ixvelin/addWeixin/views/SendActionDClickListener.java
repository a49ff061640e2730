package me.ixvelin.addWeixin.views;

/**
 * The search icon of the main title bar: the same action as SearchActionClickListener, which
 * opens the search screen.
 */
class SendActionDClickListener extends SearchActionClickListener
{
	SendActionDClickListener(MainView mainView)
	{
		super(mainView);
	}
}
