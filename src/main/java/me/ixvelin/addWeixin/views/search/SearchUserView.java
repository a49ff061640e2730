/*
 * A UserListView whose handler always requests user.search. Its reset, clear and hasQuery all work
 * on the "query" held in the handler's request params. It also listens to its own list's item
 * taps, which it registers in onCreate once the parent has built listView.
 */
package me.ixvelin.addWeixin.views.search;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;

import com.alibaba.fastjson.JSONObject;
import com.json.JsonArray;

import me.ixvelin.addWeixin.config.ApiConfig;
import me.ixvelin.addWeixin.feedops.JumpRouter;
import me.ixvelin.addWeixin.util.StringUtils;
import me.ixvelin.addWeixin.views.UserListView;

/**
 * The user page of the search screen: users whose name matches the "query" param, which
 * SearchView sets before it asks the page to load (method user.search). Without a query the page
 * stays empty and sends nothing. A tapped user opens that user's page.
 */
public class SearchUserView extends UserListView implements AdapterView.OnItemClickListener {

	public SearchUserView(Context context) {
		super(context);
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// Set after super.onCreate, which is where listView comes from.
		listView.setOnItemClickListener(this);
	}

	@Override
	public void loadUrl() {
		viewHandler.load(ApiConfig.getBaseUrl() + "method=user.search");
	}

	@Override
	public void onDataReady() {
		if (hasQuery()) {
			// An answer that arrives with no query set is not shown. Loading just ends.
			super.onDataReady();
		} else {
			finishLoading();
		}
	}

	@Override
	public String getEmptyTitle() {
		return "没有找到相关用户";
	}

	/**
	 * Drops the results of the last search before a new one is sent.
	 */
	public void resetUserList() {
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
		return viewHandler.getRequest() != null
				&& !StringUtils.isEmpty((String) viewHandler.getRequest().getParams().get("query"));
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// List positions count the header views, for example one header and a tap at position 3
		// gives adapter index 2.
		int index = position - listView.getHeaderViewsCount();
		JSONObject user = adapter.getJsonItem(index);
		// A user without a "next" link does nothing. Otherwise JumpRouter opens that link along
		// with the user's name.
		if (user != null && !StringUtils.isEmpty(user.getString("next"))) {
			JumpRouter.openUrl(user.getString("next"), user.getString("name"));
		}
	}
}
