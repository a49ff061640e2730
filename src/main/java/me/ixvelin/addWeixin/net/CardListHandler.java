/*
 * Uses the per-page parseItems hook to copy the "filter" object out of the list info into
 * filterData. It clears that copy again in release, after the parent's release.
 */
package me.ixvelin.addWeixin.net;

import com.alibaba.fastjson.JSONArray;
import com.json.JsonObject;

/**
 * Data handler of the card lists that have a filter bar. Besides the rows it keeps the filters
 * the server offers for the list ("info.filter", an object whose "item" array lists the filters
 * and whose "select" names the one applied), which the filter bar shows.
 */
public class CardListHandler extends ListState {
	/**
	 * The filters of the latest answer that had them; null before.
	 */
	public JsonObject filterData;

	public CardListHandler() {
	}

	@Override
	public void parseItems(JSONArray page) {
		super.parseItems(page);
		JsonObject info = getInfo();
		// instanceof also rejects a missing filter, so a page without one keeps the filters seen
		// before.
		if (info != null && info.get("filter") instanceof JsonObject) {
			filterData = (JsonObject) info.get("filter");
		}
	}

	@Override
	public void release() {
		super.release();
		// Cleared after super.release(), so the next list starts without stale filters.
		filterData = null;
	}
}
