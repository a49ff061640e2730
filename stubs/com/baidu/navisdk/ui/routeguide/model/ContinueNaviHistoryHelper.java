/*
 * Stand-in for ContinueNaviHistoryHelper of the Baidu navigation SDK, which keeps the rest of the
 * route so guidance can be continued later: the nodes are kept in a SharedPreferences file
 * ("navi_continue_history") as a JSON array of {name, lng, lat} (degrees times 100000).
 */
package com.baidu.navisdk.ui.routeguide.model;

import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.baidu.navisdk.model.datastruct.RoutePlanNode;

public class ContinueNaviHistoryHelper {
	private static final String PREFS_NAME = "navi_continue_history";
	private static final String KEY_NODES = "nodes";

	private static ContinueNaviHistoryHelper instance;

	private final SharedPreferences preferences;

	private ContinueNaviHistoryHelper(Context context) {
		preferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
	}

	public static synchronized ContinueNaviHistoryHelper getInstance(Context context) {
		if (instance == null) {
			Context app = context.getApplicationContext();
			instance = new ContinueNaviHistoryHelper(app != null ? app : context);
		}
		return instance;
	}

	public synchronized void clearAllHistories() {
		preferences.edit().remove(KEY_NODES).commit();
	}

	public synchronized void addHistory(RoutePlanNode node) {
		if (node == null) {
			return;
		}
		JSONArray nodes = JSONArray.parseArray(preferences.getString(KEY_NODES, "[]"));
		JSONObject item = new JSONObject();
		item.put("name", node.mName);
		if (node.mGeoPoint != null) {
			item.put("lng", node.mGeoPoint.getLongitudeE6());
			item.put("lat", node.mGeoPoint.getLatitudeE6());
		}
		nodes.add(item);
		preferences.edit().putString(KEY_NODES, nodes.toJSONString()).commit();
	}
}
