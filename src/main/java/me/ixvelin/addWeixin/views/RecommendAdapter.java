/*
 * Adapter for RecommendView whose inflated row holds several InterestCellView tiles; each index is
 * bound into the tile at index modulo getItemCount, and a tile with no item is hidden. Taps go
 * through RecommendItemClickListener to the optional ItemCallback.
 */
package me.ixvelin.addWeixin.views;

import android.view.View;
import android.view.ViewGroup;

import com.TelbeVan.SweetShow.R;
import com.TelbeVan.SweetShow.activity.MainActivity;

import com.alibaba.fastjson.JSONObject;
import me.ixvelin.addWeixin.adapter.base.BaseJsonArrayAdapter;
import me.ixvelin.addWeixin.cell.common.InterestCellView;

class RecommendAdapter extends BaseJsonArrayAdapter

{

	final RecommendView recommendView;
	ItemCallback callback;

	RecommendAdapter(RecommendView recommendView)
	{
		this.recommendView = recommendView;
	}

	@Override
	public View createView()
	{
		return View.inflate(MainActivity.getInstance(),
				R.layout.cell_mstar_recommend, null);
	}

	@Override
	public void bindView(int index, View view)
	{
		// Example: with getItemCount() of 3, index 4 goes into child 1 of the row.
		int column = index % this.getItemCount();

		View cellView = ((ViewGroup) view).getChildAt(column);
		InterestCellView cell = (InterestCellView) cellView;

		JSONObject data = this.getJsonItem(index);
		if (data == null)
		{
			// INVISIBLE rather than GONE keeps the empty tile's space, so the row's other tiles
			// stay in place.
			cellView.setVisibility(View.INVISIBLE);
		} else
		{
			cellView.setVisibility(View.VISIBLE);
			cell.bind(this.getJsonItem(index), index);
			cellView.setOnClickListener(new RecommendItemClickListener(
					this, data, index));
		}

	}

	public void setItemCallback(ItemCallback callback)
	{
		this.callback = callback;
	}

}
