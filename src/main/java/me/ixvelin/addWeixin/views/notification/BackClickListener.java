/*
 * Click handler for the message screen's back icon: each click pops the top page off the shared
 * PageStack.
 */
package me.ixvelin.addWeixin.views.notification;

import android.view.View;

import me.ixvelin.addWeixin.feedops.PageStack;

class BackClickListener implements View.OnClickListener{
	final MessageView view;
	BackClickListener(MessageView view){
		this.view = view;
	}
	@Override
	public void onClick(View v) {
		PageStack.getInstance().back();
		
	}
}
