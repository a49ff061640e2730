package me.ixvelin.addWeixin.views;

import android.view.View;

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

	@Override
	public void onClick(View arg0)
	{
		// Clicks do nothing until a callback is set. The callback is read at click time, so it can
		// be set after binding.
		if (this.adapter.callback != null)
		{
			this.adapter.callback.onItemClick(item, position);
		}
	}
}
