/*
 * Stand-in for BNPoiSearcherObserver of the Baidu navigation SDK: is told the outcome of a
 * point-of-interest search (category 3 = space search; event 258 = success, 259 = failure) with a
 * SearchArg holding the mode searched in and the points found.
 */
package com.baidu.navisdk.comapi.poisearch;

import com.baidu.navisdk.comapi.base.BNSubject;
import com.baidu.navisdk.model.datastruct.SearchPoi;

import java.util.ArrayList;

public interface BNPoiSearcherObserver {
	void update(BNSubject subject, int category, int event, Object arg);

	class SearchArg {
		/** 0 offline, 1 online. */
		public int mNetMode;
		public ArrayList<SearchPoi> mPoiList = new ArrayList<SearchPoi>();
	}
}
