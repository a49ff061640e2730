/*
 * Message icon of the main title bar. It opens the message tabs at index 0, whichever view was
 * clicked.
 */
package me.ixvelin.addWeixin.views;

import android.view.View;

import me.ixvelin.addWeixin.feedops.PageStack;
import me.ixvelin.addWeixin.feedops.ViewFactory;

class MainMessageClickListener implements View.OnClickListener
{
	final MainView mainView;

	MainMessageClickListener(MainView mainView)
	{
		this.mainView = mainView;
	}

	public void onClick(View v)
	{
		// Navigation goes through the PageStack singleton, not through MainView directly.
		PageStack.getInstance().sendAction(ViewFactory.messageTabsParams(0));
	}
}
