/*
 * Typed list page for a tag's feeds, with a tag header filter above the list and data loaded by
 * tag id unless a url is given. FeedListViewHandler produces the typed items that onShow hands to
 * FeedListAdapter, and the header is bound to the same response. The header is inflated in
 * initLoadMoreViews and onCreate then wires its tag and filter selectors, so that order is needed.
 * On detach the handler is stored in the view params under kViewParam_handler.
 */
package me.ixvelin.addWeixin.views.feed;

import android.content.Context;
import android.view.View;

import com.TelbeVan.SweetShow.R;

import me.ixvelin.addWeixin.adapter.base.BaseJsonArrayTypeAdapter;
import me.ixvelin.addWeixin.adapter.base.BaseTypeListView;
import me.ixvelin.addWeixin.util.StringUtils;
import me.ixvelin.addWeixin.net.DataHandler;
import me.ixvelin.addWeixin.net.RequestType;
import me.ixvelin.addWeixin.views.tags.TagHeaderFilterView;
import me.ixvelin.addWeixin.widget.LoadMoreFooterView;

public class FeedListView extends BaseTypeListView {

	protected TagHeaderFilterView tagHeaderFilter;

	public FeedListView(Context context) {
		super(context);

	}


	@Override
	protected void attachAdapter() {
		super.attachAdapter();

	}

	@Override
	public void showEmptyView() {
		// The empty state turns off pull refresh, keeps the list visible while loading and gives
		// the empty view a transparent background.
		setPullRefreshEnabled(false);
		loadingLayout.setIsHideTargetViewWhenLoading(false);
		nothingView.setBackgroundColor(this.getResources().getColor(
				R.color.transparent));
		super.showEmptyView();
	}

	@Override
	public BaseJsonArrayTypeAdapter createTypeAdapter() {
		return new FeedListAdapter(this, getContext());
	}

	@Override
	public DataHandler createViewHandler() {
		return new FeedListViewHandler(this);
	}

	@Override
	public void onCreate() {
		super.onCreate();

		tagHeaderFilter.tagSelector
				.setOnItemClickListener(new TagItemClickListener(this));

		tagHeaderFilter.filterSelector
				.setOnItemClickListener(new TagFilterItemClickListener(this));
	}

	@Override
	public void onViewDetached() {
		super.onViewDetached();

		// Stores the handler under kViewParam_handler in the view params before the view goes
		// away.
		getViewParam().getParams()
				.put("kViewParam_handler", getViewHandler());
	}

	@Override
	public void onShow() {
		// Pull refresh is switched back on before every show, undoing showEmptyView; if the new
		// response has no list, showEmptyView turns it off again.
		setPullRefreshEnabled(true);
		super.onShow();

		tagHeaderFilter.bind(viewHandler.getData(), 0);
		typeAdapter.setData(((FeedListViewHandler) viewHandler).getItems());
		// Only a null list triggers the empty view; an empty list does not.
		if (viewHandler.getListData() == null) {
			showEmptyView();
		}
	}

	@Override
	public LoadMoreFooterView createLoadMoreFooter() {
		LoadMoreFooterView footer = super.createLoadMoreFooter();
		// The footer's divider is made visible for this list.
		footer.findViewById(R.id.divider).setVisibility(View.VISIBLE);
		return footer;
	}

	@Override
	public void initLoadMoreViews() {
		super.initLoadMoreViews();

		// The null check stops a second call from adding a second header.
		if (tagHeaderFilter == null) {
			tagHeaderFilter = (TagHeaderFilterView) View.inflate(getContext(),
					R.layout.view_tag_header_filter, null);
			listView.addHeaderView(tagHeaderFilter);
		}

	}

	@Override
	public boolean isRefreshDisabled() {
		return true;
	}

	@Override
	public void loadUrl() {
		// With no url, the tag id from kViewParam_id goes with the tag request; otherwise the base
		// class loads from the url.
		if (StringUtils.isEmpty(url)) {
			viewHandler.setRequestType(RequestType.tag_get);
			String id = (String) viewParam.getParams().get("kViewParam_id");
			viewHandler.getRequestParams().put("id", id);
		} else {
			super.loadUrl();
		}
	}
}
