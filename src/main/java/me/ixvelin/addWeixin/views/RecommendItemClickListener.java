/*
 * Tile click listener with two modes: built with an adapter it forwards its item and position to
 * the adapter's callback; built without one it opens the "next" URL of the JSONObject tagged on
 * the clicked view.
 */
package me.ixvelin.addWeixin.views;

import android.view.View;

import com.alibaba.fastjson.JSONObject;
import me.ixvelin.addWeixin.feedops.JumpRouter;

class RecommendItemClickListener implements View.OnClickListener
{
	final Object item;
	final int position;
	final RecommendAdapter adapter;

	RecommendItemClickListener(RecommendAdapter adapter, Object item, int pos)
	{
		this.adapter = adapter;
		this.item = item;
		this.position = pos;
	}

	/**
	 * For the header tiles, which carry their item as the view's tag.
	 */
	RecommendItemClickListener(HeaderMstarRecommendView headerView)
	{
		this(null, null, -1);
	}

	@Override
	public void onClick(View v)
	{
		// A null adapter marks the header mode; a tag that is not a JSONObject makes the tap do
		// nothing.
		if (this.adapter == null)
		{
			if (v.getTag() instanceof JSONObject)
			{
				JumpRouter.openUrl(((JSONObject) v.getTag()).getString("next"));
			}
			return;
		}
		// The callback is read at click time, so one set after binding still applies.
		if (this.adapter.callback != null)
		{
			this.adapter.callback.onItemClick(item, position);
		}
	}
}
