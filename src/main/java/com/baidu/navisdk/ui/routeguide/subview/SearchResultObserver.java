/*
 * Turns searcher notifications into panel updates and reacts only to category 3, events 258
 * (search success) and 259 (search failure). On success it toasts the count, hands the list to the
 * panel's background layer, enables the search button and advances the search round. A failed
 * offline search is retried online when a network is available, and an online failure ends with a
 * toast.
 */
package com.baidu.navisdk.ui.routeguide.subview;

import com.TelbeVan.SweetShow.R;
import com.baidu.navisdk.comapi.base.BNSubject;
import com.baidu.navisdk.comapi.poisearch.BNPoiSearcher;
import com.baidu.navisdk.comapi.poisearch.BNPoiSearcherObserver;
import com.baidu.navisdk.ui.routeguide.control.RouteGuideTimer;
import com.baidu.navisdk.ui.util.TipTool;
import com.baidu.navisdk.util.common.LogUtil;
import com.baidu.navisdk.util.common.NetworkUtils;
import com.baidu.navisdk.util.jar.JarUtils;

class SearchResultObserver implements BNPoiSearcherObserver {
	final NearbySearchPanel panel;

	@Override
	public void update(BNSubject subject, int category, int event, Object arg) {
		LogUtil.e("RouteGuide", (new StringBuilder()).append("event:")
				.append(event).toString());
		// Any other category or event is only logged.
		if (3 == category) {
			switch (event) {
			default:
				break;

			case 258:
				String msg = null;
				LogUtil.e("RouteGuide", (new StringBuilder())
						.append("searchSpace. asynSpaceSearchByCatalog success, netmode = ")
						.append(((BNPoiSearcherObserver.SearchArg) arg).mNetMode)
						.toString());
				 // The toast text is prefix, count and suffix; an empty list shows the no-result
				 // text instead.
				 if (((BNPoiSearcherObserver.SearchArg) arg).mPoiList.size() > 0) {
	                    msg = (new StringBuilder()).append(JarUtils.getResources().getString(R.string.nsdk_nearby_search_count_prefix)).append(((BNPoiSearcherObserver.SearchArg) arg).mPoiList.size()).append(JarUtils.getResources().getString(R.string.nsdk_nearby_search_count_suffix)).toString();
	                } else {
	                    msg = JarUtils.getResources().getString(R.string.nsdk_nearby_search_no_result);
	                }
				 TipTool.onCreateToastDialog(panel.activity, msg);
				 // Incrementing searchRound afterwards makes the next startSearch centre on the
				 // screen rather than the location.
				 panel.updateBackgroundLayer(((BNPoiSearcherObserver.SearchArg) arg).mPoiList);
				 RouteGuideTimer.getInstance().dismissLoading();
				 panel.setButtonIcon(R.drawable.nsdk_rg_search_button_day);
				 panel.hasResults = true;
				 panel.searchButton.setClickable(true);
				 panel.searchRound++;
			
				
				break;

			case 259:
				LogUtil.e("RouteGuide",
						(new StringBuilder())
								.append("searchSpace. asynSpaceSearchByCatalog failed, netmode = ")
								.append(((BNPoiSearcherObserver.SearchArg) arg).mNetMode)
								.toString());
				// An offline failure with a network repeats the search with the same catalog and
				// circle in mode 1, capped at 20 results as in startSearch. Without a network, it
				// shows a toast and stops.
				if (((BNPoiSearcherObserver.SearchArg) arg).mNetMode == BNPoiSearcher.NET_MODE_OFFLINE) {
					if (!NetworkUtils.isNetworkAvailable(panel.activity)) {
						TipTool.onCreateToastDialog(panel.activity, JarUtils.getResources()
								.getString(R.string.nsdk_nearby_search_no_network));
						RouteGuideTimer.getInstance().dismissLoading();
					} else {
						LogUtil.e("RouteGuide",
								"searchSpace. asynSpaceSearchByCatalog try ONLINE");
						boolean result = BNPoiSearcher.getInstance().asynSpaceSearchByCatalog(panel.searchCatalog, panel.searchCircle, 20, 1);
						// A false return means no further callback, so the loading tip is
						// dismissed here.
						if (!result) {
							RouteGuideTimer.getInstance().dismissLoading();
						}
					}
				} else {
					LogUtil.e("RouteGuide",
							"searchSpace. asynSpaceSearchByCatalog failed when ONLINE");
					TipTool.onCreateToastDialog(panel.activity, JarUtils.getResources()
							.getString(R.string.nsdk_nearby_search_failed));
					RouteGuideTimer.getInstance().dismissLoading();
				}
				break;
			}
		}
	}

	SearchResultObserver(NearbySearchPanel panel) {
		this.panel = panel;
	}
}
