/*
 * Shows a ranking list with a banner header and a tab header above the rows. initLoadMoreViews
 * inflates and attaches both headers, and loadUrl requests the charts when no url is set. onShow
 * fills the rows plus both headers from the handler's info object.
 */
package me.ixvelin.addWeixin.views;

import android.content.Context;
import android.view.View;
import android.widget.AbsListView;

import com.TelbeVan.SweetShow.R;

import me.ixvelin.addWeixin.adapter.base.BaseJsonArrayAdapter;
import me.ixvelin.addWeixin.cell.main.RankBannerCell;
import me.ixvelin.addWeixin.cell.main.RankTabCell;
import me.ixvelin.addWeixin.net.RequestType;
import me.ixvelin.addWeixin.util.StringUtils;
import me.ixvelin.addWeixin.views.base.BaseListView;

public class RankView extends BaseListView {
    private RankTabCell tabCell ;
    private RankBannerCell bannerCell;
    public RankView(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_message_numbook;
    }
    
    @Override
    public void onShow() {
        super.onShow();
        // Rows come from the handler's items; the tab and banner cells read the "tab" and "banner"
        // arrays of the info object, and each is passed 0.
        adapter.setData(viewHandler.getItems());
        tabCell.setData(viewHandler.getInfo().getJSONArray("tab"), 0);
        bannerCell.setData(viewHandler.getInfo().getJSONArray("banner"), 0);
    }
    
    @Override
    public void initLoadMoreViews() {
        tabCell = (RankTabCell) View.inflate(getContext(),R.layout.cell_rank_tab,null);
        bannerCell = (RankBannerCell) View.inflate(getContext(), R.layout.cell_recommend_bannner, null);
        // Header order sets screen order, so the banner sits above the tabs.
        listView.addHeaderView(bannerCell);
        listView.addHeaderView(tabCell);
        super.initLoadMoreViews();
    }
    boolean scrolling = false;
    /**
     * Tracks whether a fling is in progress and redraws every row once scrolling stops; a touch
     * scroll also clears the flag.
     */
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if(scrollState == AbsListView.OnScrollListener.SCROLL_STATE_FLING){
            scrolling = true;
        }else if(scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE){
            scrolling = false;
            if(adapter != null){
                adapter.notifyDataSetChanged();
            }
        }else if(scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL){
            scrolling = false;
        }
        super.onScrollStateChanged(view, scrollState);
    }
    
   @Override
   public void loadUrl() {
       // A non-empty url takes precedence over the default chart request.
       if(!StringUtils.isEmpty(url)){
           super.loadUrl();
       }else{
           viewHandler.request(RequestType.charts_get);
       }
   }
    
    @Override
    public BaseJsonArrayAdapter createAdapter() {
        return new RankAdapter(this);
    }
}
