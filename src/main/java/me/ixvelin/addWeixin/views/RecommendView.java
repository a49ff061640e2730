/*
 * Shows the recommendation feed as a two-column list below a row of filter chips and a header
 * view. On a refresh, onSuccess moves the first items of the response into info.header before the
 * parent handles it. onShow then feeds the header and rows, and rebuilds the chips from
 * info.filter.item when needed. showEmptyView keeps showing content when a header exists, and
 * otherwise clears both the header and the rows.
 */
package me.ixvelin.addWeixin.views;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.TelbeVan.SweetShow.R;
import com.json.JsonArray;
import com.json.JsonObject;

import me.ixvelin.addWeixin.adapter.base.BaseJsonArrayAdapter;
import me.ixvelin.addWeixin.net.ApiRequest;
import me.ixvelin.addWeixin.net.RequestType;
import me.ixvelin.addWeixin.net.Response;
import me.ixvelin.addWeixin.util.StringUtils;
import me.ixvelin.addWeixin.views.base.BaseListView;

public class RecommendView extends BaseListView {
	private HeaderMstarRecommendView headerView;
	private View filterView;
	
	public RecommendView(Context context) {
		super(context);
	}
	
	/**
	 * Chip backgrounds, reused in a cycle by chip position.
	 */
	private final int[] filterDrawables = new int[]{
        R.drawable.mstar_filter_c1,
        R.drawable.mstar_filter_c2,
        R.drawable.mstar_filter_c3,
        R.drawable.mstar_filter_c4,
        R.drawable.mstar_filter_c5,
        R.drawable.mstar_filter_c6
	};
	
	/**
	 * Rebuilds the chips from scratch. Each chip gets its display text, its name stored as the
	 * view tag and background filterDrawables[i % 6], so the eighth chip (i = 7) uses the second
	 * drawable.
	 */
	private void renderFilters(JsonArray filterList) {
		LinearLayout layout = (LinearLayout)filterView.findViewById(R.id.content);
		layout.removeAllViews();
		for (int i = 0; i < filterList.size(); i++) {
			JsonObject filterItem = filterList.getJSONObject(i);
			// This local filterView is the chip and shadows the header field of the same name.
			View filterView = View.inflate(getContext(), R.layout.cell_recommend_filter, null);
			layout.addView(filterView, LinearLayout.LayoutParams.WRAP_CONTENT, 
					getResources().getDimensionPixelOffset(R.dimen.titleBarHeight));
			TextView textView = (TextView)filterView.findViewById(R.id.text);
			String text = filterItem.getString("display");
			String tag = filterItem.getString("name");
			textView.setText(text);
			filterView.setTag(tag);
			textView.setBackgroundDrawable(getResources().getDrawable(filterDrawables[i % filterDrawables.length]));
			filterView.setOnClickListener(new RecommendFilterClickListener(this));
		}
	}
	
	@Override
	public void onSuccess(ApiRequest request, Response response) {
		// Moves up to three items from the head of "item" into info.header. With five items the
		// header gets three and two rows remain; with two items both go to the header and the list
		// is left empty.
		if (viewHandler.isRefresh()) { // 处理下拉加载的特殊情况.
			JsonArray head = new JsonArray();
			JsonArray list = response.getJson().getJSONArray("item");
			while (list.size() > 0) {
				head.add(list.remove(0));
				if (head.size() == 3) {
					break;
				}
			}
			response.getJson().getJSONObject("info").put("header", head);
			response.getJson().put("item", list);
		}
		super.onSuccess(request, response);
	}
	
	@Override
	public int getLayoutId() {
		return R.layout.view_message_numbook;
	}
	
	@Override
	public void onShow() {
		super.onShow();
		JsonArray headerList = viewHandler.getInfo().getJSONArray("header");
		headerView.setData(headerList);
        adapter.setData(viewHandler.getItems());
        LinearLayout layout = (LinearLayout)filterView.findViewById(R.id.content);
        // Chips are rebuilt on a refresh or when none exist yet, so loading later pages keeps the
        // current chips.
        if (viewHandler.isRefresh() || layout.getChildCount() == 0) {
        	renderFilters(viewHandler.getInfo().getJSONObject("filter").getJSONArray("item"));
        }
	}
	
	/**
	 * A first page whose cards all went into the header is still shown. An empty one keeps the
	 * chips above the empty mask, without the tiles and rows of the previous filter.
	 */
	@Override
	public void showEmptyView() {
		JsonArray header = viewHandler.getInfo() == null ? null : viewHandler.getInfo().getJSONArray("header");
		if (header != null && header.size() > 0) {
			onShow();
		} else {
			loadingLayout.setIsHideTargetViewWhenLoading(false);
			nothingView.setBackgroundColor(getResources().getColor(R.color.transparent));
			headerView.setData(new JsonArray());
			adapter.clear();
			super.showEmptyView();
		}
	}

	@Override
	public void initLoadMoreViews() {
		// Filter chips are added before the header view, so they appear above it.
		filterView = View.inflate(getContext(), R.layout.header_recommend_filter, null);
		headerView = (HeaderMstarRecommendView)View.inflate(getContext(), R.layout.header_mstar_recommend, null);
		listView.addHeaderView(filterView);
		listView.addHeaderView(headerView);
		super.initLoadMoreViews();
	}
	
	@Override
	public void loadUrl() {
		if (!StringUtils.isEmpty(url)) {
			super.loadUrl();
		} else {
			viewHandler.request(RequestType.shouye_get);
		}
	}

	@Override
	public BaseJsonArrayAdapter createAdapter() {
		RecommendAdapter adapter = new RecommendAdapter(this);
		adapter.setColumnCount(2);
		adapter.setItemCallback(new RecommendItemCallback(this));
		return adapter;
	}

}
