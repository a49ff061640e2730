/*
 * City switching page: a header showing hot cities and the user's city above a list of cities,
 * loaded through the local request. onShow passes the response's hotCity array to the header and
 * the list data to LocationListAdapter. Locating starts each time the page becomes visible. A
 * listener is registered for event 31 in onCreate and removed in onDestroy.
 */
package me.ixvelin.addWeixin.views.feed;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.TelbeVan.SweetShow.R;

import com.alibaba.fastjson.JSONArray;
import me.ixvelin.addWeixin.adapter.base.BaseJsonArrayAdapter;
import me.ixvelin.addWeixin.event.EventBus;
import me.ixvelin.addWeixin.event.EventListener;
import me.ixvelin.addWeixin.feedops.LocationHelper;
import me.ixvelin.addWeixin.net.RequestType;
import me.ixvelin.addWeixin.views.base.BaseExternListView;

public class LocationListView extends BaseExternListView {

	TextView userCityText;
	private LocationHeaderView headerView;

	public LocationListView(Context context) {
		super(context);

		// The header is built in the constructor, so the user city text and its click listener
		// exist before initLoadMoreViews adds the header to the list.
		headerView = (LocationHeaderView) LayoutInflater.from(getContext())
				.inflate(R.layout.view_location_header, null);
		userCityText = (TextView) headerView.findViewById(R.id.user_city);
		userCityText.setOnClickListener(new UserCityClickListener(this));
	}

	/**
	 * Registered in onCreate and unregistered in onDestroy.
	 */
	private EventListener locationListener = new CityChangeListener(this);

	@Override
	protected void attachAdapter() {
		super.attachAdapter();

	}

	@Override
	public void onCreate() {
		super.onCreate();

		titleText.setText("城市切换");
		EventBus.getInstance().register(31, locationListener);

	}

	@Override
	public void onShow() {
		super.onShow();

		// A missing hotCity key gives null, and the header's setData returns early on null.
		JSONArray data = viewHandler.getData().getJSONArray("hotCity");
		headerView.setData(data);

		adapter.setData(viewHandler.getListData());
	}

	@Override
	public void onVisible() {
		super.onVisible();

		// Runs on every visibility, not only the first.
		LocationHelper.startLocating();
	}

	@Override
	public void initLoadMoreViews() {
		super.initLoadMoreViews();

		listView.addHeaderView(headerView);

	}

	@Override
	public boolean isRefreshDisabled() {
		return true;
	}

	@Override
	public BaseJsonArrayAdapter createAdapter() {
		return new LocationListAdapter(this);
	}

	@Override
	public void loadUrl() {
		super.loadUrl();
		getViewHandler().setRequestType(RequestType.local_get);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		EventBus.getInstance().unregister(locationListener);

	}

}
