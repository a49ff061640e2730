/*
 * Holds a row's route and user name, captured at bind time, and hands them to JumpRouter on a tap.
 */
package me.ixvelin.addWeixin.views;

import android.view.View;

import me.ixvelin.addWeixin.feedops.JumpRouter;
import me.ixvelin.addWeixin.util.StringUtils;

/**
 * A ranking row: opens the route of the ranked user.
 */
class UserRankItemClickListener implements View.OnClickListener
{
	final String next;
	final String name;

	UserRankItemClickListener(String next, String name)
	{
		this.next = next;
		this.name = name;
	}

	@Override
	public void onClick(View v)
	{
		// Rows without a "next" route do nothing when tapped.
		if (!StringUtils.isEmpty(next))
		{
			JumpRouter.openUrl(next, name);
		}
	}
}
