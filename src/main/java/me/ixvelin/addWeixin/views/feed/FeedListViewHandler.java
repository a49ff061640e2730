package me.ixvelin.addWeixin.views.feed;

import com.json.JsonArray;
import com.json.b_2;

import me.ixvelin.addWeixin.adapter.base.TypedItem;
import me.ixvelin.addWeixin.net.ListState;

/**
 * Data handler of FeedListView (tag.get). Besides the loaded cards it keeps them as typed rows
 * for the typed adapter: type 0 (summary cell) for entries with "summary", type 1 (picture card
 * cell) for the others. getItems gives those rows; getListData the cards themselves.
 */
class FeedListViewHandler extends ListState {
	final FeedListView listView;
	private JsonArray rows = new JsonArray();

	FeedListViewHandler(FeedListView listView) {
		this.listView = listView;
	}

	@Override
	public void setData(com.a.a.e json) {
		rows = new JsonArray();
		super.setData(json);
	}

	@Override
	public void parseItems(b_2 page) {
		super.parseItems(page);
		for (int i = 0; i < page.size(); i++) {
			com.a.a.e card = page.a(i);
			TypedItem row = new TypedItem();
			row.type = card.containsKey("summary") ? 0 : 1;
			row.data = card;
			rows.add(row);
		}
	}

	/**
	 * The loaded cards as typed rows (TypedItem), in list order.
	 */
	@Override
	public JsonArray getItems() {
		return rows;
	}

	@Override
	public JsonArray getListData() {
		return items;
	}

	@Override
	public void reset() {
		super.reset();
		rows = new JsonArray();
	}
}
