/*
 * Runnable posted for bus event 19; it closes the evaluate screen by popping the shared PageStack.
 */
package me.ixvelin.addWeixin.views.notification;

import me.ixvelin.addWeixin.feedops.PageStack;

class EvaluateRefreshTask implements Runnable{
  final  EvaluateEventListener listener;
  EvaluateRefreshTask(EvaluateEventListener listener){
		this.listener = listener;
	}
	@Override
	public void run() {
		PageStack.getInstance().back();
		
	}
}
