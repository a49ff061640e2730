/*
 * Item callback for the recommend list that opens the item's "next" URL through JumpRouter; the
 * data must be a JSONObject.
 */
package me.ixvelin.addWeixin.views;

import com.alibaba.fastjson.JSONObject;
import me.ixvelin.addWeixin.feedops.JumpRouter;

class RecommendItemCallback implements me.ixvelin.addWeixin.views.ItemCallback
{

	final RecommendView recommendView;

	RecommendItemCallback(RecommendView recommendView)
	{
		this.recommendView = recommendView;
	}

	public void onItemClick(Object data, int pos)
	{
		JSONObject json = (JSONObject) data;

		JumpRouter.openUrl(json.getString("next"));
	}
}
