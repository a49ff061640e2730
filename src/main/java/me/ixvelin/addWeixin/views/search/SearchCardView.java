/*
 * A BaseListView whose handler always requests feed.search. The query lives in the handler's
 * request params, so resetCardList, clearSearch and hasQuery all work on that one map. Results
 * reach the adapter only while a query is set.
 */
package me.ixvelin.addWeixin.views.search;

import android.content.Context;

import com.json.JsonArray;

import me.ixvelin.addWeixin.adapter.base.BaseJsonArrayAdapter;
import me.ixvelin.addWeixin.config.ApiConfig;
import me.ixvelin.addWeixin.util.StringUtils;
import me.ixvelin.addWeixin.views.base.BaseListView;

/**
 * The card page of the search screen: cards whose text matches the "query" param, which
 * SearchView sets before it asks the page to load (method feed.search). Without a query the
 * page stays empty and sends nothing.
 */
public class SearchCardView extends BaseListView {

	public SearchCardView(Context context) {
		super(context);
	}

	@Override
	public BaseJsonArrayAdapter createAdapter() {
		return new SearchCardAdapter(this);
	}

	@Override
	public void loadUrl() {
		viewHandler.load(ApiConfig.getBaseUrl() + "method=feed.search");
	}

	@Override
	public void onDataReady() {
		// An answer that arrives with no query set is not shown. Loading just ends.
		if (hasQuery()) {
			super.onDataReady();
		} else {
			finishLoading();
		}
	}

	@Override
	public void onShow() {
		super.onShow();
		// Showing the page rebinds the adapter to the items the handler already holds.
		adapter.setData(viewHandler.getItems());
	}

	@Override
	public String getEmptyTitle() {
		return "没有找到相关卡片";
	}

	/**
	 * Drops the results of the last search before a new one is sent.
	 */
	public void resetCardList() {
		// Cancelling first keeps a late answer to the old query from filling the emptied list.
		dataLoader.cancel();
		viewHandler.reset();
		adapter.setData(new JsonArray());
		// startLoading here, where clearSearch calls finishLoading: a new query is about to be
		// sent, while a cleared one sends nothing.
		startLoading();
	}

	/**
	 * Forgets the query and its results (the search input was emptied).
	 */
	public void clearSearch() {
		dataLoader.cancel();
		// Unlike hasQuery, this assumes a request already exists.
		viewHandler.getRequest().getParams().remove("query");
		viewHandler.reset();
		adapter.setData(new JsonArray());
		finishLoading();
	}

	boolean hasQuery() {
		// A missing request, a missing "query" or an empty one all count as no query.
		return viewHandler.getRequest() != null
				&& !StringUtils.isEmpty((String) viewHandler.getRequest().getParams().get("query"));
	}
}
