/*
 * Search page with a card tab and a user tab over a pager of result pages. onLayoutReady wires the
 * input and tabs. doSearch pushes the typed query into every page's request params, resets and
 * reloads each page, and logs an analytics event. onPageSelected keeps searchType, the tab
 * highlight and the input hint in step, with 0 meaning cards and any other index meaning users.
 */
package me.ixvelin.addWeixin.views;

import android.app.Activity;
import android.content.Context;
import android.widget.EditText;
import android.widget.TextView;

import com.TelbeVan.SweetShow.R;

import java.util.HashMap;

import me.ixvelin.addWeixin.feedops.AnalyticsHelper;
import me.ixvelin.addWeixin.util.StringUtils;
import me.ixvelin.addWeixin.util.ToastUtils;
import me.ixvelin.addWeixin.util.ViewUtils;
import me.ixvelin.addWeixin.views.base.BasePagerView;
import me.ixvelin.addWeixin.views.search.SearchCardView;
import me.ixvelin.addWeixin.views.search.SearchUserView;

public class SearchView extends BasePagerView {

	/**
	 * 搜索关键字
	 */
	EditText searchInput;
	/**
	 * 标签: 搜索卡片
	 */
	private TextView cardTab;
	/**
	 * 标签: 搜索用户
	 */
	private TextView userTab;
	/**
	 * 取消按钮
	 */
	private TextView cancelButton;
	/**
	 * 当前搜索类型
	 */
	int searchType = 0;

	public SearchView(Context context) {
		super(context);
	}
	
	/**
	 * 更新tab选中的状态
	 */
	final void updateTabState(int index) {
		if (index == 0) {
			cardTab.setSelected(true);
			userTab.setSelected(false);
		} else {
			cardTab.setSelected(false);
			userTab.setSelected(true);
		}
	}
	
	final void doSearch() {
		String query = searchInput.getText().toString();
		// An empty query only shows a toast and leaves the pages untouched.
		if (StringUtils.isEmpty(query)) {
			ToastUtils.show((Activity)getContext(), "请输入搜索内容");
		} else {
			ViewUtils.hideKeyboard((Activity)getContext());
			// Each page first clears its old results according to its own type, then gets the
			// query and reloads; pages of any other type are only given the query.
			for (int i = 0; i < pager.getChildCount(); i++) {
			    if(getPageView(i) instanceof SearchUserView)
			       ((SearchUserView)getPageView(i)).resetUserList();
			    else if(getPageView(i) instanceof SearchCardView)
	               ((SearchCardView)getPageView(i)).resetCardList();
				getPageView(i).getViewHandler().getParams().put("query", query, true);
				getPageView(i).onDataReady();
			}
			HashMap<String, String> hashMap = new HashMap<String, String>();
			hashMap.put("搜索词", query);
			// The logged type follows searchType, so a search from the user tab is recorded as a
			// user search.
			hashMap.put("搜索类型", searchType == 0 ?"卡片" : "用户");
			AnalyticsHelper.trackEventWithParams("关键词搜搜", hashMap);
		}
	}
	
	@Override
	public void onPageSelected(int index) {
		super.onPageSelected(index);
		searchType = index;
		updateTabState(searchType);
		if (index == 0) {
			searchInput.setHint("搜索卡片");
		} else {
			searchInput.setHint("搜索用户");
		}
	}

	@Override
	public int getLayoutId() {
		return R.layout.view_search;
	}
	
	@Override
	public void onLayoutReady() {
		super.onLayoutReady();
		searchInput = (EditText) findViewById(R.id.edit);
		cancelButton = (TextView) findViewById(R.id.search);
		cardTab = (TextView) findViewById(R.id.card);
		userTab = (TextView) findViewById(R.id.user);
		
		// The button with id search is labeled as cancel.
		cancelButton.setText("取消");
		// Applies the initial searchType of 0, so the card tab starts selected.
		updateTabState(searchType);
		
		searchInput.addTextChangedListener(new SearchTextWatcher(this));
		searchInput.setOnFocusChangeListener(new SearchFocusListener(this));
		searchInput.setOnEditorActionListener(new SearchEditorActionListener(this));
		
		cardTab.setOnClickListener(new SearchFirstTabClickListener(this));
		userTab.setOnClickListener(new SearchSecondTabClickListener(this));
		cancelButton.setOnClickListener(new SearchBackClickListener(this));
		
		searchInput.setHint("搜索卡片");
		searchInput.requestFocus();
	}
}
