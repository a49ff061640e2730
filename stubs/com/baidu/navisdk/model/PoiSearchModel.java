/*
 * Stand-in for PoiSearchModel of the Baidu navigation SDK: the results of the last point-of-interest
 * search, which the searcher stores here.
 */
package com.baidu.navisdk.model;

import com.baidu.navisdk.model.datastruct.SearchPoi;

import java.util.ArrayList;
import java.util.List;

public class PoiSearchModel {
	private ArrayList<SearchPoi> poiList;

	public List<SearchPoi> getPoiList() {
		return poiList;
	}

	public void setPoiList(List<SearchPoi> list) {
		poiList = list == null ? null : new ArrayList<SearchPoi>(list);
	}
}
