/*
 * List adapter for RankView that inflates cell_rank rows and binds each JSON item, with its index,
 * into a RankItemCell.
 */
package me.ixvelin.addWeixin.views;

import android.view.View;

import com.TelbeVan.SweetShow.R;

import me.ixvelin.addWeixin.adapter.base.BaseJsonArrayAdapter;
import me.ixvelin.addWeixin.cell.common.RankItemCell;

public class RankAdapter extends BaseJsonArrayAdapter
{
    public View createView()
    {
        return View.inflate(rankView.getContext(), R.layout.cell_rank, null);
    }

    public void bindView(int index, View view)
    {
        // The last bind argument is 1 while the rank view is scrolling and 0 otherwise, so the
        // cell learns the scroll state at bind time.
        if (this.rankView.scrolling)
        {
            ((RankItemCell) view).bind(getJsonItem(index), index, 1);
        } else
        {
            ((RankItemCell) view).bind(getJsonItem(index), index, 0);
        }
    }

    public int getCount()
    {
        return super.getCount();
    }

    final RankView rankView;

    public RankAdapter(RankView rankView)
    {
        this.rankView = rankView;
    }

}
