package me.ixvelin.addWeixin.views;

import android.view.View;

import me.ixvelin.addWeixin.feedops.JumpRouter;

class UserHeadClickListener implements View.OnClickListener
{

	final UserHeadView userHeadView;

	UserHeadClickListener(UserHeadView uerHeadView)
	{
		this.userHeadView = uerHeadView;
	}

	@Override
	public void onClick(View arg0)
	{
		// data must be set through setData before a click, or this throws. Routing runs before the
		// added listeners.
		JumpRouter.openUrl(userHeadView.data.getString("next"),
				userHeadView.data.getString("name"));
		if (this.userHeadView.listeners != null)
		{
			for (Object listener : this.userHeadView.listeners)
			{
				View.OnClickListener onListener = (View.OnClickListener) listener;
				onListener.onClick(arg0);
			}

		}
	}

}
