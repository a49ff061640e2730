/*
 * Counts a list as empty when its items are null or none, or its total is zero; parseItems reads
 * nothing from a page.
 */
package me.ixvelin.addWeixin.net;

import com.alibaba.fastjson.JSONArray;

public class ListState extends DataHandler {

	@Override
	public void parseItems(JSONArray page) {

	}

	@Override
	public boolean hasNoData() {
		return items == null || items.size() == 0 || total == 0;
	}

}
