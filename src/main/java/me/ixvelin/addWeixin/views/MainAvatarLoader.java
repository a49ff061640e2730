/*
 * Loads UserStore.avatarUrl as a circle into the main view's head image via FrescoImageLoader;
 * MainEventHandler posts it on event 23.
 */
package me.ixvelin.addWeixin.views;

import me.ixvelin.addWeixin.feedops.UserStore;
import me.ixvelin.addWeixin.image.FrescoImageLoader;
import me.ixvelin.addWeixin.widget.request.ImageParams;

class MainAvatarLoader implements Runnable
{
	final MainEventHandler handler;

	MainAvatarLoader(MainEventHandler handler)
	{
		this.handler = handler;
	}

	public void run()
	{
		ImageParams request = new ImageParams(UserStore.avatarUrl);
		request.setCircle(true);
		FrescoImageLoader.getInstance().displayImage(request,
				handler.mainView.userHead);
	}
}
