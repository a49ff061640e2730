/*
 * Stand-in for NaviDataEngine of the Baidu navigation SDK: the registry of its data models by
 * name. The only model here is "PoiSearchModel".
 */
package com.baidu.navisdk.model;

import java.util.HashMap;
import java.util.Map;

public class NaviDataEngine {
	private static NaviDataEngine instance;

	private final Map<String, Object> models = new HashMap<String, Object>();

	private NaviDataEngine() {
		models.put("PoiSearchModel", new PoiSearchModel());
	}

	public static synchronized NaviDataEngine getInstance() {
		if (instance == null) {
			instance = new NaviDataEngine();
		}
		return instance;
	}

	/** The model registered under this name, or null. */
	public synchronized Object getModel(String name) {
		return models.get(name);
	}
}
