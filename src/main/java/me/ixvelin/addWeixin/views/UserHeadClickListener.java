/*
 * On a tap, opens the user head's "next" URL with its "name", then passes the click to each
 * listener added through UserHeadView.addClickListener, in the order added.
 */
package me.ixvelin.addWeixin.views;

import android.view.View;

import me.ixvelin.addWeixin.feedops.JumpRouter;

class UserHeadClickListener implements View.OnClickListener
{

	final UserHeadView userHeadView;

	UserHeadClickListener(UserHeadView userHeadView)
	{
		this.userHeadView = userHeadView;
	}

	@Override
	public void onClick(View v)
	{
		// setData(JSONObject) must have run before a tap, since data is read here.
		JumpRouter.openUrl(userHeadView.data.getString("next"),
				userHeadView.data.getString("name"));
		if (this.userHeadView.listeners != null)
		{
			for (Object listener : this.userHeadView.listeners)
			{
				((View.OnClickListener) listener).onClick(v);
			}

		}
	}

}
