package me.ixvelin.addWeixin.net;

import com.json.b_2;

public class ListState extends DataHandler {

	@Override
	public void parseItems(b_2 page) {

	}

	@Override
	public boolean hasNoData() {
		// Treated as empty when the list is missing or empty, or the total is zero.
		return items == null || items.size() == 0 || total == 0;
	}

}
