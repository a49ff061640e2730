/*
 * Switches the recommend list's filter to the tapped view's tag, shows loading and reloads.
 */
package me.ixvelin.addWeixin.views;

import android.view.View;

class RecommendFilterClickListener implements View.OnClickListener
{
	final RecommendView recommendView;

	RecommendFilterClickListener(RecommendView recommendView)
	{
		this.recommendView = recommendView;
	}
	
	public void onClick(View v)
	{

		// Every filter view needs a tag, since toString is called on it directly.
		recommendView.getViewHandler().getRequestParams()
				.put("filter", v.getTag().toString(), true);
		recommendView.startLoading();
		this.recommendView.refreshData();

	}
}
