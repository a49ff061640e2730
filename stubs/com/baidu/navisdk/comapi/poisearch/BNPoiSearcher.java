/*
 * Stand-in for BNPoiSearcher of the Baidu navigation SDK, its point-of-interest search engine
 * (offline data and online service, neither of which can be had). Here the engine is a small
 * in-memory list of points laid around the centre of each search (offsets in metres east and
 * north). A space search by catalog keeps the points inside the circle, nearest first, up to the
 * count asked, names them by catalog, stores them in NaviDataEngine's "PoiSearchModel" and tells
 * the observers on the main looper: category 3, event 258 with a SearchArg. The background cache is
 * the set of points the map shows on its nearby-search layer.
 */
package com.baidu.navisdk.comapi.poisearch;

import android.os.Handler;
import android.os.Looper;

import com.baidu.navisdk.comapi.base.BNSubject;
import com.baidu.navisdk.model.NaviDataEngine;
import com.baidu.navisdk.model.PoiSearchModel;
import com.baidu.navisdk.model.datastruct.SearchCircle;
import com.baidu.navisdk.model.datastruct.SearchPoi;
import com.baidu.nplatform.comapi.basestruct.GeoPoint;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class BNPoiSearcher extends BNSubject {
	public static final int NET_MODE_OFFLINE = 0;
	static final int CATEGORY_SPACE_SEARCH = 3;
	static final int EVENT_SEARCH_SUCCESS = 258;

	/** The engine's points, in metres east and north of the search centre, nearest first. */
	private static final int[][] POINTS = { { 120, 80 }, { -350, 240 }, { 900, -600 },
			{ -1800, -1500 }, { 3200, 2100 }, { -4100, 2600 }, { 7000, -3000 },
			{ -12000, 9000 }, { 25000, -18000 }, { -41000, 30000 } };
	private static final double METERS_PER_DEGREE = 111320D;

	private static BNPoiSearcher instance;

	private final List<BNPoiSearcherObserver> observers = new CopyOnWriteArrayList<BNPoiSearcherObserver>();
	private final Handler handler = new Handler(Looper.getMainLooper());
	private final ArrayList<GeoPoint> bkgCache = new ArrayList<GeoPoint>();
	private int bkgCacheIndex = -1;
	private Runnable pendingQuery;

	private BNPoiSearcher() {
	}

	public static synchronized BNPoiSearcher getInstance() {
		if (instance == null) {
			instance = new BNPoiSearcher();
		}
		return instance;
	}

	public void setObserver(BNPoiSearcherObserver observer) {
		if (observer != null && !observers.contains(observer)) {
			observers.add(observer);
		}
	}

	public void deleteObserver(BNPoiSearcherObserver observer) {
		observers.remove(observer);
	}

	/** The points shown on the map's nearby-search layer, with the index of the search they came from. */
	public synchronized void updateBkgCache(ArrayList<GeoPoint> points, int index) {
		// Only stored here; nothing is drawn from it, whereas the SDK shows these points on its
		// map layer.
		bkgCache.clear();
		if (points != null) {
			bkgCache.addAll(points);
		}
		bkgCacheIndex = index;
	}

	public synchronized void clearBkgCache() {
		bkgCache.clear();
		bkgCacheIndex = -1;
	}

	/** Drops the query not yet answered, if any. */
	public void cancelQuery() {
		if (pendingQuery != null) {
			handler.removeCallbacks(pendingQuery);
			pendingQuery = null;
		}
	}

	/** Whether the engine for this mode is there: the in-memory list is the offline engine. */
	public boolean isCreateSuccess(int netMode) {
		return netMode == NET_MODE_OFFLINE;
	}

	/**
	 * Starts a search; false (and no answer) when the circle, its centre or the count is unusable.
	 * The answer comes on the main looper.
	 */
	public boolean asynSpaceSearchByCatalog(final int catalog, SearchCircle circle, int maxCount,
			final int netMode) {
		if (circle == null || circle.mCenter == null || !circle.mCenter.isValid()
				|| circle.mRadius <= 0 || maxCount <= 0) {
			return false;
		}
		cancelQuery();
		// Results come at once from the fixed offsets in POINTS, not from map data as in the SDK;
		// only their delivery waits for the main looper.
		final ArrayList<SearchPoi> found = search(catalog, circle, maxCount);
		pendingQuery = new Runnable() {
			@Override
			public void run() {
				pendingQuery = null;
				PoiSearchModel model = (PoiSearchModel) NaviDataEngine.getInstance()
						.getModel("PoiSearchModel");
				model.setPoiList(found);
				BNPoiSearcherObserver.SearchArg arg = new BNPoiSearcherObserver.SearchArg();
				arg.mNetMode = netMode;
				arg.mPoiList = found;
				for (BNPoiSearcherObserver observer : observers) {
					observer.update(BNPoiSearcher.this, CATEGORY_SPACE_SEARCH, EVENT_SEARCH_SUCCESS, arg);
				}
			}
		};
		handler.post(pendingQuery);
		return true;
	}

	private static ArrayList<SearchPoi> search(int catalog, SearchCircle circle, int maxCount) {
		double centerLng = circle.mCenter.getLongitudeE6() / 100000D;
		double centerLat = circle.mCenter.getLatitudeE6() / 100000D;
		double metersPerLngDegree = METERS_PER_DEGREE * Math.cos(Math.toRadians(centerLat));
		ArrayList<SearchPoi> found = new ArrayList<SearchPoi>();
		for (int i = 0; i < POINTS.length && found.size() < maxCount; i++) {
			int east = POINTS[i][0];
			int north = POINTS[i][1];
			if (Math.sqrt((double) east * east + (double) north * north) > circle.mRadius) {
				continue;
			}
			SearchPoi poi = new SearchPoi();
			// Names are the catalog in hex and a 1-based count, so catalog 10 gives a-1, a-2; the
			// SDK reports real place names.
			poi.mName = Integer.toHexString(catalog) + "-" + (found.size() + 1);
			poi.mViewPoint = new GeoPoint(
					(int) Math.round((centerLng + east / metersPerLngDegree) * 100000D),
					(int) Math.round((centerLat + north / METERS_PER_DEGREE) * 100000D));
			found.add(poi);
		}
		return found;
	}
}
