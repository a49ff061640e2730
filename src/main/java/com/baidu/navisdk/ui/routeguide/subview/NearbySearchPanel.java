/*
 * Shows a nearby-search panel during route guidance. Each of four category entries starts an
 * asynchronous POI search around a chosen centre. Results come back through a
 * SearchResultObserver, which the panel registers with the shared BNPoiSearcher and which calls
 * back into updateBackgroundLayer. The package-private fields activity, searchCatalog,
 * searchCircle, searchButton, hasResults and searchRound are read and written by that observer, so
 * changing their access breaks it. Selecting a result moves the map to it and offers it as a via
 * point; back and close pass control to RouteGuideFSM. The view tree joins the container at
 * construction and leaves it only through release.
 */
package com.baidu.navisdk.ui.routeguide.subview;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.TelbeVan.SweetShow.R;
import com.baidu.navisdk.comapi.mapcontrol.BNMapController;
import com.baidu.navisdk.comapi.poisearch.BNPoiSearcher;
import com.baidu.navisdk.comapi.poisearch.BNPoiSearcherObserver;
import com.baidu.navisdk.comapi.routeplan.BNRoutePlaner;
import com.baidu.navisdk.model.NaviDataEngine;
import com.baidu.navisdk.model.PoiSearchModel;
import com.baidu.navisdk.model.datastruct.SearchCircle;
import com.baidu.navisdk.model.datastruct.SearchPoi;
import com.baidu.navisdk.ui.routeguide.control.RouteGuideLocationProvider;
import com.baidu.navisdk.ui.routeguide.control.RouteGuideMapController;
import com.baidu.navisdk.ui.routeguide.control.RouteGuideTimer;
import com.baidu.navisdk.ui.routeguide.fsm.RouteGuideFSM;
import com.baidu.navisdk.ui.util.TipTool;
import com.baidu.navisdk.util.common.LogUtil;
import com.baidu.navisdk.util.common.NetworkUtils;
import com.baidu.navisdk.util.common.ScreenUtil;
import com.baidu.navisdk.util.jar.JarUtils;
import com.baidu.nplatform.comapi.basestruct.GeoPoint;
import com.baidu.nplatform.comapi.basestruct.MapStatus;
import com.baidu.nplatform.comjni.tools.JNITools;

import java.util.ArrayList;
import java.util.Iterator;

public class NearbySearchPanel extends BaseSubView implements
		View.OnClickListener {
	private View rootView;
	private ViewGroup container;

	private LinearLayout backLayout;
	private TextView headerText;
	private LinearLayout topBarLayout;

	private RelativeLayout firstItemLayout;
	private ImageView firstItemIcon;
	private TextView firstItemLabel;

	private RelativeLayout secondItemLayout;
	private ImageView secondItemIcon;
	private TextView secondItemLabel;

	private RelativeLayout thirdItemLayout;
	private ImageView thirdItemIcon;
	private TextView thirdItemLabel;

	private RelativeLayout fourthItemLayout;
	private ImageView fourthItemIcon;
	private TextView fourthItemLabel;
	private View dividerViews[]; // 用于一键换肤

	private RelativeLayout viaPointLayout;
	private TextView viaPointHeaderText;
	private TextView poiNameText;
	private ImageView viaPointCloseIcon;
	private LinearLayout closeLayout;
	/**
	 * Set by selectPoi and read by addViaPointToRoute when the via-point bar is tapped. An index
	 * outside the result list leaves it as a new, empty SearchPoi.
	 */
	private SearchPoi selectedPoi;

	/**
	 * True between openPanel and closePanel. It decides whether handleBack tears the panel down
	 * and whether selectPoi shows the close control.
	 */
	private boolean expanded;
	Activity activity;
	/**
	 * Position 0 to 3 of the last tapped category entry, or -1 before any tap. Index 3 widens the
	 * search radius, and the value is passed to updateBkgCache with the result points.
	 */
	private int searchIndex;
	/**
	 * Counts successful searches; the observer increments it. While it is 0, startSearch prefers
	 * the current location as centre, and afterwards it uses the screen centre.
	 */
	int searchRound;
	ImageButton searchButton;
	/**
	 * Centre and radius of the latest search. updateBackgroundLayer recentres the map on it, and
	 * the observer reuses it for the online retry.
	 */
	SearchCircle searchCircle;
	private BNPoiSearcherObserver searchObserver;
	/**
	 * Category code that onClick decodes from catalogCodes as hexadecimal. startSearch and the
	 * observer's online retry both read it.
	 */
	int searchCatalog;
	private String catalogCodes[];
	private String presetCodes[];
	/**
	 * Set by the observer after a successful search; refresh searches again only when it is true.
	 */
	boolean hasResults;

	/**
	 * Every view is looked up by id in nsdk_layout_rg_nearby_search. A missing id yields null, and
	 * the listener setup below then throws.
	 */
	public NearbySearchPanel(Activity activity, ViewGroup container,
			RouteGuideCallback callback) {
		searchIndex = -1;
		searchRound = 0;
		expanded = false;
		searchObserver = new SearchResultObserver(this);
		this.activity = activity;
		this.callback = callback;
		this.container = container;
		rootView = JarUtils.inflate(activity,	R.layout.nsdk_layout_rg_nearby_search,	null);
		backLayout = (LinearLayout) rootView.findViewById(R.dimen.font_xxl);
		headerText = (TextView) rootView.findViewById(R.dimen.header_width);
		topBarLayout = (LinearLayout) rootView.findViewById(R.dimen.height_top_bar);

		firstItemLayout = (RelativeLayout) rootView.findViewById(R.dimen.imageMargin);
		firstItemIcon = (ImageView) rootView.findViewById(R.dimen.imageMarginHalf);
		firstItemLabel = (TextView) rootView.findViewById(R.dimen.imageMarginQuarter);
		secondItemLayout = (RelativeLayout) rootView.findViewById(R.dimen.image_thumbnail_spacing);
		secondItemIcon = (ImageView) rootView.findViewById(R.dimen.input_send_layout_height);
		secondItemLabel = (TextView) rootView.findViewById(R.dimen.l_size);
		thirdItemLayout = (RelativeLayout) rootView.findViewById(R.dimen.list_subtitle_size);
		thirdItemIcon = (ImageView) rootView.findViewById(R.dimen.list_title_size);
		thirdItemLabel = (TextView) rootView.findViewById(R.dimen.loadMoreFooterHeight);
		fourthItemLayout = (RelativeLayout) rootView.findViewById(R.dimen.m_size);
		fourthItemIcon = (ImageView) rootView.findViewById(R.dimen.mainBarHeight);
		fourthItemLabel = (TextView) rootView.findViewById(R.dimen.margin_chat_activity);

		dividerViews = new View[3]; // 一键换肤
		dividerViews[0] = rootView.findViewById(R.dimen.image_thumbnail_size);
		dividerViews[1] = rootView.findViewById(R.dimen.list_content_size);
		dividerViews[2] = rootView.findViewById(R.dimen.local_album_height);

		viaPointLayout = (RelativeLayout) rootView.findViewById(R.dimen.message_btn_height);
		viaPointHeaderText = (TextView) rootView.findViewById(R.dimen.msg_header_size);
		poiNameText = (TextView) rootView.findViewById(R.dimen.negative_common_half_margin);
		viaPointCloseIcon = (ImageView) rootView.findViewById(R.dimen.message_content_height);
		closeLayout = (LinearLayout) rootView.findViewById(R.dimen.height_row_weixin);
		// Starts with the via-point bar hidden and the back control showing. The search button
		// stays invisible and unclickable until the first successful search makes it clickable.
		viaPointLayout.setVisibility(View.GONE);
		showResultLayout(false);
		searchButton = (ImageButton) rootView.findViewById(R.dimen.padding_search_bar);
		searchButton.setVisibility(View.INVISIBLE);
		searchButton.setClickable(false);
		setButtonIcon(R.drawable.nsdk_rg_search_button_night);
		searchButton.setOnClickListener(new SearchButtonClickListener(this));
		// onClick reads the first four entries of catalogCodes, so the array needs at least four
		// hexadecimal strings.
		catalogCodes = JarUtils.getResources().getStringArray( R.bool.default_circle_indicator_snap);
		presetCodes = JarUtils.getResources().getStringArray( R.bool.default_circle_indicator_centered);
		backLayout.setOnClickListener(this);
		firstItemLayout.setOnClickListener(this);
		secondItemLayout.setOnClickListener(this);
		thirdItemLayout.setOnClickListener(this);
		fourthItemLayout.setOnClickListener(this);
		viaPointCloseIcon.setOnClickListener(this);
		viaPointLayout.setOnClickListener(this);
		closeLayout.setOnClickListener(this);

		// From here until release removes it, results of any search on the shared searcher are
		// delivered to this panel.
		BNPoiSearcher.getInstance().setObserver(searchObserver);
		hasResults = false;
		this.container.addView(rootView);
	}

	/**
	 * 查询完成，更新背景周边图层
	 */
	void updateBackgroundLayer(ArrayList list) {
		// The observer calls this with the result list. It collects each POI's view point and
		// hands the points, with searchIndex, to the background cache. It then shows and redraws
		// map layer 4 and recentres on the search circle.
		LogUtil.e("RouteGuide", "updateBkgLayer()");
		ArrayList<GeoPoint> viewPoints = new ArrayList();
		viewPoints.clear();
		SearchPoi poi;
		// An empty result still updates the cache with an empty list before clearing it and hiding
		// layer 4, so markers from an earlier search disappear.
		if (list.size() == 0) {
			BNPoiSearcher.getInstance().updateBkgCache(viewPoints, searchIndex);
			BNPoiSearcher.getInstance().clearBkgCache();
			RouteGuideMapController.getInstance().hideLayer(4);
		} else {
			GeoPoint viewPoint;
			// The loop's update clause appends the point read in the body, so each SearchPoi adds
			// exactly one point, in list order.
			for (Iterator iterator = list.iterator(); iterator.hasNext(); viewPoints
					.add(viewPoint)) {
				poi = (SearchPoi) iterator.next();
				viewPoint = poi.mViewPoint;
			}

			BNMapController.getInstance().showLayer(4, true);
			BNPoiSearcher.getInstance().updateBkgCache(viewPoints, searchIndex);
			BNMapController.getInstance().updateLayer(4);
			centerMapOnSearch(list);
		}
	}

	/**
	 * Depends on startSearch having set searchCircle. It moves the map to that circle's centre at
	 * level 15 over 500 ms.
	 */
	private void centerMapOnSearch(ArrayList list) {
		MapStatus mapStatus = RouteGuideMapController.getInstance().getMapStatus();
		if (mapStatus != null) {
			// The centre goes through JNITools.LL2MC, whose bundle supplies MCx and MCy as the new
			// map centre. Rotation is set to 1 and overlook and offsets to 0, so the view is not
			// shifted away from that centre.
			Bundle mercatorCenter = JNITools.LL2MC(searchCircle.mCenter.getLongitudeE6() / 100000D,
							searchCircle.mCenter.getLatitudeE6() / 100000D);
			mapStatus._CenterPtX = mercatorCenter.getInt("MCx");
			mapStatus._CenterPtY = mercatorCenter.getInt("MCy");
			mapStatus._Level = 15F;
			mapStatus._Rotation = 1;
			mapStatus._Overlooking = 0;
			mapStatus._Xoffset = 0L;
			mapStatus._Yoffset = 0L;
		}
		RouteGuideMapController.getInstance().setMapStatus(mapStatus, 500);
	}

	/**
	 * closeLayout and backLayout are always opposite; INVISIBLE keeps their space in the layout.
	 */
	private void showResultLayout(boolean show) {
		if (closeLayout != null && backLayout != null) {
			if (show) {
				closeLayout.setVisibility(View.VISIBLE);
				backLayout.setVisibility(View.INVISIBLE);
			} else {
				closeLayout.setVisibility(View.INVISIBLE);
				backLayout.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * Shows the loading tip, cancels any running query, then works out the centre, radius, network
	 * mode and result cap and starts the catalog search. Every path that gets no observer callback
	 * dismisses the loading tip itself.
	 */
	private void startSearch() {
		if (viaPointLayout != null)
			viaPointLayout.setVisibility(View.GONE);
		RouteGuideTimer
				.getInstance()
				.showLoading(JarUtils.getResources().getString(R.string.nsdk_nearby_search_loading));
		BNPoiSearcher.getInstance().cancelQuery();
		GeoPoint location = new GeoPoint();
		GeoPoint center;
		int statusBarHeight = ScreenUtil.getStatusBarHeight(activity);
		// On the first round the centre is the current location when valid, otherwise the point
		// under the screen centre. For example, a 1080 by 1920 screen with a 60 px status bar
		// gives screen point (540, 930).
		if (searchRound == 0) {
			location = RouteGuideLocationProvider.getInstance().getCurrentLocation();
			if (!location.isValid()) {
				center = RouteGuideMapController.getInstance()
						.getGeoPointByScreenPos(ScreenUtil.getWidth(activity) / 2,
								(ScreenUtil.getHeight(activity) - statusBarHeight) / 2);
			} else {
				center = location;
			}
		} else {
			center = RouteGuideMapController.getInstance().getGeoPointByScreenPos(ScreenUtil.getWidth(activity) / 2,
					(ScreenUtil.getHeight(activity) - statusBarHeight) / 2);
		}
		// Radius is 5000 for the first three categories and 60000 for the fourth (searchIndex 3).
		int radius = 5000;
		if (searchIndex == 3) {
			radius = 60000;
		}
		searchCircle = new SearchCircle(center, radius);
		boolean isSupportLocalSearch = BNPoiSearcher.getInstance()
				.isCreateSuccess(BNPoiSearcher.NET_MODE_OFFLINE);
		LogUtil.e("RouteGuide", (new StringBuilder())
				.append("searchSpace. isSupportLocalSearch = ")
				.append(isSupportLocalSearch).toString());
		int netMode;
		// Offline mode is used whenever the offline searcher was created, with up to 100 results;
		// otherwise mode 1 is used, with up to 20. The network check below applies only to mode 1,
		// so an offline search starts even without a network.
		if (isSupportLocalSearch) {
			netMode = BNPoiSearcher.NET_MODE_OFFLINE;
			LogUtil.e("RouteGuide",
					"searchSpace. asynGetPoiByPoint, netMode = NL_Net_Mode_OffLine");
		} else {
			netMode = 1;
			LogUtil.e("RouteGuide",
					"searchSpace. asynGetPoiByPoint, netMode = NL_Net_Mode_OnLine");
		}
		int maxPoi = 0;
		if (netMode == BNPoiSearcher.NET_MODE_OFFLINE) {
			maxPoi = 100;
		} else if (netMode == 1) {
			maxPoi = 20;
		}
		if (!NetworkUtils.isNetworkAvailable(activity) && netMode == 1) {
			TipTool.onCreateToastDialog(activity, JarUtils.getResources()
					.getString(R.string.nsdk_nearby_search_no_network));
			RouteGuideTimer.getInstance().dismissLoading();
		} else {
			LogUtil.e("RouteGuide", (new StringBuilder())
					.append("searchSpace by catalog:")
					.append(searchCatalog).append(" center:")
					.append(searchCircle).append(" in netMode:")
					.append(netMode).toString());
			boolean result = BNPoiSearcher.getInstance()
					.asynSpaceSearchByCatalog(searchCatalog, searchCircle, maxPoi,
							netMode);
			// A false return means no callback will come, so the loading tip is dismissed here.
			if (!result) {
				RouteGuideTimer.getInstance().dismissLoading();
			}
		}
	}

	/**
	 * Passes the POI chosen by selectPoi to the location provider. A failure is only logged, and
	 * the panel state is left unchanged.
	 */
	private void addViaPointToRoute() {
		if (!RouteGuideLocationProvider.getInstance().addViaPoint(selectedPoi)) {
			LogUtil.e("RouteGuide", "addViaPtToCalcRoute Failed");
		}
	}

	private void zoomToRouteBound() {
		BNRoutePlaner.getInstance().zoomToRouteBound();
	}

	/**
	 * Sends EVENT_BACK to the FSM, leaves nearby search and restores the guide view. It then
	 * clears expanded, so a later back press takes the short path in handleBack.
	 */
	private void closePanel() {
		RouteGuideFSM.getInstance().run(RouteGuideFSM.EVENT_BACK);
		RouteGuideTimer.getInstance().exitNearbySearch();
		RouteGuideTimer.getInstance().restoreGuideView();
		expanded = false;
	}

	public void setButtonIcon(int iconId) {
		searchButton.setImageDrawable(JarUtils.getResources()
				.getDrawable(iconId));
	}

	/**
	 * Hides with GONE, unlike the INVISIBLE set in the constructor, so a hidden button gives up
	 * its space.
	 */
	public void showSearchButton(boolean show) {
		if (searchButton != null) {
			if (show) {
				searchButton.setVisibility(View.VISIBLE);
			} else {
				searchButton.setVisibility(View.GONE);
			}
		}
	}

	@Override
	public void onClick(View view) {

		// The four category entries each decode catalogCodes[i] with a "0x" prefix and set
		// searchIndex to i; for example "1a" becomes 26. Integer.decode throws
		// NumberFormatException for a code that is not hexadecimal. The close icon only hides the
		// via-point bar, while tapping the bar itself adds the via point.
		int id = view.getId();
		if (R.dimen.font_xxl == id) {
			handleBack();
		} else if (R.dimen.imageMargin == id) {
			searchCatalog = Integer.decode((new StringBuilder()).append("0x")
					.append(catalogCodes[0]).toString()).intValue();
			searchIndex = 0;
			startSearch();
		} else if (R.dimen.image_thumbnail_spacing == id) {
			searchCatalog = Integer.decode((new StringBuilder()).append("0x")
					.append(catalogCodes[1]).toString()).intValue();
			searchIndex = 1;
			startSearch();
		} else if (R.dimen.list_subtitle_size == id) {
			searchCatalog = Integer.decode((new StringBuilder()).append("0x")
					.append(catalogCodes[2]).toString()).intValue();
			searchIndex = 2;
			startSearch();
		} else if (R.dimen.m_size == id) {
			searchCatalog = Integer.decode((new StringBuilder()).append("0x")
					.append(catalogCodes[3]).toString()).intValue();
			searchIndex = 3;
			startSearch();
		} else if (R.dimen.message_content_height == id) {
			viaPointLayout.setVisibility(View.GONE);
		} else if (R.dimen.message_btn_height == id) {
			addViaPointToRoute();
		} else if (R.dimen.height_row_weixin == id) {
			closePanel();
		}
	}

	/**
	 * Reads the list from the PoiSearchModel in NaviDataEngine. With 20 results, indexes 0 to 19
	 * are accepted, while 20 leaves selectedPoi empty and shows nothing. An accepted POI recentres
	 * the map over 300 ms without changing the zoom level and opens the via-point bar with its
	 * name, and the close control follows expanded.
	 */
	public void selectPoi(int index) {
		LogUtil.e("RouteGuide", (new StringBuilder()).append("poiIndex = ").append(index).toString());
		PoiSearchModel model = (PoiSearchModel) NaviDataEngine.getInstance().getModel("PoiSearchModel");
		selectedPoi = new SearchPoi();
		if (model.getPoiList() != null && index <= model.getPoiList().size() - 1) {
			selectedPoi = (SearchPoi) model.getPoiList().get(index);
			MapStatus mapStatus = RouteGuideMapController.getInstance().getMapStatus();
			if (mapStatus != null) {
				Bundle mercatorCenter = JNITools.LL2MC(selectedPoi.mViewPoint.getLongitudeE6() / 100000D,
						selectedPoi.mViewPoint.getLatitudeE6() / 100000D);
				mapStatus._CenterPtX = mercatorCenter.getInt("MCx");
				mapStatus._CenterPtY = mercatorCenter.getInt("MCy");
				mapStatus._Rotation = 1;
				mapStatus._Overlooking = 0;
				mapStatus._Xoffset = 0L;
				mapStatus._Yoffset = 0L;
			}
			RouteGuideMapController.getInstance().setMapStatus(mapStatus, 300);
			viaPointLayout.setVisibility(View.VISIBLE);
			showResultLayout(expanded);
			viaPointCloseIcon.setVisibility(View.VISIBLE);
			poiNameText.setText(selectedPoi.mName);
		}
	}

	/**
	 * Switches backgrounds, text colours and icons between the day and the night scheme.
	 */
	public void applyTheme(boolean isDay) {
		// Returns with no change if any of these views is missing.
		if (backLayout == null || searchButton == null
				|| searchButton == null || topBarLayout == null
				|| viaPointLayout == null || firstItemLabel == null
				|| secondItemLabel == null || fourthItemLabel == null
				|| thirdItemLabel == null || viaPointHeaderText == null
				|| poiNameText == null || headerText == null) {
			return;
		}

		if (isDay) {
			backLayout.setBackgroundDrawable(JarUtils.getResources()
					.getDrawable(R.drawable.bg_black_with_big_corner));
			searchButton.setBackgroundDrawable(JarUtils.getResources()
					.getDrawable(R.drawable.bg_black_with_big_corner));
		} else {
			backLayout.setBackgroundDrawable(JarUtils.getResources()
					.getDrawable(R.drawable.bg_black_shade_zero_to_ten));
			searchButton.setBackgroundDrawable(JarUtils.getResources()
					.getDrawable(R.drawable.bg_black_shade_zero_to_ten));
		}
		if (searchButton.isClickable()) {
			searchButton.setImageDrawable(isDay ? JarUtils.getResources()
					.getDrawable(R.drawable.nsdk_rg_search_button_day) : JarUtils
					.getResources().getDrawable(
							R.drawable.nsdk_rg_search_button_night));
		} else {
			searchButton.setImageDrawable(isDay ? JarUtils.getResources()
					.getDrawable(R.drawable.nsdk_rg_search_button_day) : JarUtils
					.getResources().getDrawable(
							R.drawable.nsdk_rg_search_button_night));
		}

		if (isDay) {
			topBarLayout.setBackgroundDrawable(JarUtils.getResources()
					.getDrawable(R.drawable.bg_black_with_big_corner));
			viaPointLayout.setBackgroundDrawable(JarUtils.getResources()
					.getDrawable(R.drawable.bg_black_with_big_corner));
		} else {
			topBarLayout.setBackgroundDrawable(JarUtils.getResources()
					.getDrawable(R.drawable.bg_black_shade_zero_to_ten));
			viaPointLayout.setBackgroundDrawable(JarUtils.getResources()
					.getDrawable(R.drawable.bg_black_shade_zero_to_ten));
		}
		firstItemLayout.setBackgroundDrawable(isDay ? JarUtils.getResources()
				.getDrawable(R.drawable.bg_special_with_corner) : JarUtils
				.getResources().getDrawable(R.drawable.bg_step));
		secondItemLayout.setBackgroundDrawable(isDay ? JarUtils
				.getResources().getDrawable(R.drawable.bg_special_with_corner)
				: JarUtils.getResources().getDrawable(R.drawable.bg_step));
		fourthItemLayout.setBackgroundDrawable(isDay ? JarUtils
				.getResources().getDrawable(R.drawable.bg_special_with_corner)
				: JarUtils.getResources().getDrawable(R.drawable.bg_step));
		thirdItemLayout.setBackgroundDrawable(isDay ? JarUtils.getResources()
				.getDrawable(R.drawable.bg_special_with_corner) : JarUtils
				.getResources().getDrawable(R.drawable.bg_step));

		// Colours are ARGB values with full alpha: the day scheme uses darker text and the night
		// scheme lighter text.
		firstItemLabel.setTextColor(isDay ? 0xFF3F484B : 0xFF88969E);
		secondItemLabel.setTextColor(isDay ? 0xFF3F484B : 0xFF88969E);
		fourthItemLabel.setTextColor(isDay ? 0xFF3F484B : 0xFF88969E);
		thirdItemLabel.setTextColor(isDay ? 0xFF3F484B : 0xFF88969E);
		viaPointHeaderText.setTextColor(isDay ? 0xFF3F484B : 0xFF7D8487);
		poiNameText.setTextColor(isDay ? 0xFF333333
				: 0xFFB2DDC1);

		secondItemIcon.setImageDrawable(isDay ? JarUtils.getResources().getDrawable(R.drawable.nsdk_rg_send_day) :
				JarUtils.getResources().getDrawable(R.drawable.nsdk_rg_send_night));
		firstItemIcon.setImageDrawable(isDay ? JarUtils.getResources().getDrawable(R.drawable.nsdk_rg_icon_day) :
				JarUtils.getResources().getDrawable(R.drawable.nsdk_rg_icon_night));
		thirdItemIcon.setImageDrawable(isDay ? JarUtils.getResources().getDrawable(R.drawable.nsdk_rg_title_icon_day) :
				JarUtils.getResources().getDrawable(R.drawable.nsdk_rg_title_icon_night));
		fourthItemIcon.setImageDrawable(isDay ? JarUtils.getResources().getDrawable(R.drawable.nsdk_rg_arrow_day) :
				JarUtils.getResources().getDrawable(R.drawable.nsdk_rg_arrow_night));
		headerText.setTextColor(!isDay ? 0xFF88969E : 0xFF3F484B);

		// Each divider is null-checked on its own, since its lookup in the constructor may have
		// returned null.
		for (int i = 0; i < dividerViews.length; i++) {
			if (dividerViews[i] != null) {
				dividerViews[i].setBackgroundDrawable(isDay ? JarUtils
						.getResources().getDrawable(
								R.drawable.nsdk_rg_item_bg_day)
						: JarUtils
								.getResources()
								.getDrawable(
										R.drawable.nsdk_rg_item_bg_night));
			}
		}
	}

	/**
	 * Detaches the view tree and unregisters the observer. Once rootView is null, onShow and
	 * onHide no longer touch it.
	 */
	public void release() {
		if (container != null && rootView != null) {
			container.removeView(rootView);
			rootView = null;
		}
		BNPoiSearcher.getInstance().deleteObserver(searchObserver);
	}

	@Override
	protected void onShow() {
		if (rootView != null) {
			rootView.setVisibility(View.VISIBLE);
		}
		super.onShow();
	}

	@Override
	protected void onHide() {
		if (rootView != null) {
			rootView.setVisibility(View.GONE);
		}
		super.onHide();
	}

	/**
	 * Repeats the last category only after a success. By then searchRound is above 0, so the new
	 * centre is the screen centre, which picks up any panning of the map.
	 */
	public void refresh() {
		if (hasResults) {
			startSearch();
		}
	}

	/**
	 * Marks the panel expanded and shows the close control. It then zooms to the route bounds,
	 * redraws and shows layers 3 and 4, and hides layer 14.
	 */
	public void openPanel() {
		expanded = true;
		showResultLayout(true);
		zoomToRouteBound();
		RouteGuideMapController.getInstance().updateLayer(3);
		RouteGuideMapController.getInstance().showLayer(3, true);
		RouteGuideMapController.getInstance().showLayer(4, true);
		RouteGuideMapController.getInstance().showLayer(14, false);
	}

	/**
	 * An expanded panel gets the full teardown of closePanel; otherwise only EVENT_BACK is sent to
	 * the FSM.
	 */
	public void handleBack() {
		if (expanded) {
			closePanel();
		} else {
			RouteGuideFSM.getInstance().run(RouteGuideFSM.EVENT_BACK);
		}
	}
}
