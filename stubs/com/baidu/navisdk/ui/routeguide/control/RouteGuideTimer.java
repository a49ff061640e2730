/*
 * Stand-in for RouteGuideTimer of the Baidu navigation SDK, which runs the guidance screen's timed
 * and shared UI work. Loading is shown as a Toast (with the context given to JarUtils) until
 * dismissed; leaving nearby search drops its query and markers; restoring the guide view centres
 * the map on the current location; start(ms) restores the guide view (state machine back to its
 * guide view) when that time has passed, unless it is started again or restored before.
 */
package com.baidu.navisdk.ui.routeguide.control;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.baidu.navisdk.comapi.poisearch.BNPoiSearcher;
import com.baidu.navisdk.ui.routeguide.fsm.RouteGuideFSM;
import com.baidu.navisdk.util.jar.JarUtils;
import com.baidu.nplatform.comapi.basestruct.GeoPoint;
import com.baidu.nplatform.comapi.basestruct.MapStatus;
import com.baidu.nplatform.comjni.tools.JNITools;

public class RouteGuideTimer {
	/** The map layer of nearby-search markers. */
	private static final int LAYER_NEARBY_SEARCH = 4;

	private static RouteGuideTimer instance;

	private final Handler handler = new Handler(Looper.getMainLooper());
	private final Runnable timeout = new Runnable() {
		@Override
		public void run() {
			RouteGuideFSM.getInstance().run(RouteGuideFSM.EVENT_BACK);
			restoreGuideView();
		}
	};
	private Toast loading;

	private RouteGuideTimer() {
	}

	public static synchronized RouteGuideTimer getInstance() {
		if (instance == null) {
			instance = new RouteGuideTimer();
		}
		return instance;
	}

	public void showLoading(String text) {
		dismissLoading();
		loading = Toast.makeText(JarUtils.getContext(), text, Toast.LENGTH_LONG);
		loading.show();
	}

	public void dismissLoading() {
		if (loading != null) {
			loading.cancel();
			loading = null;
		}
	}

	public void exitNearbySearch() {
		BNPoiSearcher.getInstance().cancelQuery();
		BNPoiSearcher.getInstance().clearBkgCache();
		RouteGuideMapController.getInstance().hideLayer(LAYER_NEARBY_SEARCH);
		dismissLoading();
	}

	public void restoreGuideView() {
		handler.removeCallbacks(timeout);
		GeoPoint location = RouteGuideLocationProvider.getInstance().getCurrentLocation();
		MapStatus status = RouteGuideMapController.getInstance().getMapStatus();
		if (location.isValid() && status != null) {
			Bundle mc = JNITools.LL2MC(location.getLongitudeE6() / 100000D,
					location.getLatitudeE6() / 100000D);
			status._CenterPtX = mc.getInt("MCx");
			status._CenterPtY = mc.getInt("MCy");
			status._Xoffset = 0L;
			status._Yoffset = 0L;
			RouteGuideMapController.getInstance().setMapStatus(status, 300);
		}
	}

	public void start(int millis) {
		handler.removeCallbacks(timeout);
		handler.postDelayed(timeout, millis);
	}
}
