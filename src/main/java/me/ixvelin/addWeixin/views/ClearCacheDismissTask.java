/*
 * Runnable that ClearCacheTask posts with a 1500 ms delay to close the tip dialog it showed.
 */
package me.ixvelin.addWeixin.views;

import me.ixvelin.addWeixin.dialog.ImageTipDialog;

class ClearCacheDismissTask implements Runnable
{
	final ClearCacheTask task;
	final ImageTipDialog dialog;

	ClearCacheDismissTask(ClearCacheTask task, ImageTipDialog dialog)
	{
		this.task = task;
		this.dialog = dialog;
	}

	@Override
	public void run()
	{
		this.dialog.dismiss();
	}

}
