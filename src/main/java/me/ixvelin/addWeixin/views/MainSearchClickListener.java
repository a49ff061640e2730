/*
 * Adds no behaviour; the MainView is handed straight to the parent constructor.
 */
package me.ixvelin.addWeixin.views;

/**
 * The search icon of the main title bar: the same action as SearchActionClickListener, which
 * opens the search screen.
 */
class MainSearchClickListener extends SearchActionClickListener
{
	MainSearchClickListener(MainView mainView)
	{
		super(mainView);
	}
}
