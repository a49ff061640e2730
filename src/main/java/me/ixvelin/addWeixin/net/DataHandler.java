/*
 * Holds one base ApiRequest and derives every page request from it as a copy. getRefreshRequest
 * and getLoadMoreRequest first write the offset into the base request and then copy it, so the
 * base always shows the last offset asked for. Answers come back through setData or appendData.
 * Both go through storePage, which merges info, appends the rows, works out the total and computes
 * nextCursor. hasMore and getLoadMoreRequest both depend on nextCursor, so paging stops once it is
 * null.
 */
package me.ixvelin.addWeixin.net;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.json.JsonArray;
import com.json.JsonObject;

import java.util.Map;

/**
 * The data handler of a screen ("viewHandler" of BaseView, "dataLoader" of BaseActivity): it keeps
 * the screen's base request and the list it has loaded, and builds the requests for the first
 * page (refresh) and the next page (load more). It sends nothing itself; RequestManager does.
 * <p>
 * A list answer's data holds "info" (an object about the list, e.g. a card, its filters or
 * counts), "item" (the rows) and, for lists that come in pages, "total" (how many rows the whole
 * list has). Pages are asked for with the param "offset", the number of rows already loaded
 * ("0" for the first page). A refresh request carries the param "refreshHeader", which tells the
 * list screens to replace their rows instead of appending them.
 */
public class DataHandler {
	/**
	 * Free slot of the owning screen: local list screens keep the rows they built here.
	 */
	public Object data;
	/**
	 * The rows loaded so far; null until the first answer arrives.
	 */
	protected JsonArray items;
	/**
	 * How many rows the list has: the server's "total" when it gives one, else the rows loaded.
	 */
	protected int total;
	protected JsonObject info;
	private ApiRequest request;
	/**
	 * Offset of the next page as a string; null before the first answer and once the list is
	 * complete.
	 */
	private String nextCursor;
	/**
	 * Set by the request builders, not by the answers.
	 */
	private boolean refresh;
	private String tag;

	public DataHandler() {
	}

	// ---------------------------------------------------------------- the base request

	/**
	 * Takes the request from a link's query, e.g. "...?method=feed.get&id=12".
	 */
	public void load(String url) {
		// Replaces the whole base request, including any params set earlier.
		request = ApiRequest.fromUrl(url);
	}

	public void setUrl(String url) {
		load(url);
	}

	/**
	 * Sets the API method of the base request, creating the request when there is none. Params
	 * already set (e.g. those of a loaded link) stay.
	 */
	public void setRequestType(RequestType type) {
		if (request == null) {
			request = ApiRequest.create(type);
		} else {
			// Overwrite is true, so a loaded link's method is replaced while its other params
			// stay. The dots match create's, e.g. FEED_GET becomes "FEED.GET".
			request.setParam("method", type.name().replace('_', '.'), true);
		}
	}

	public void load(RequestType type) {
		setRequestType(type);
	}

	public void request(RequestType type) {
		setRequestType(type);
	}

	public void createRequest(RequestType type) {
		setRequestType(type);
	}

	/**
	 * The base request (null until one is set). Params put on it go into every later request.
	 */
	public ApiRequest getRequest() {
		return request;
	}

	public ApiRequest getBaseRequest() {
		return getRequest();
	}

	public ApiRequest getCurrentRequest() {
		return getRequest();
	}

	public ApiRequest getParams() {
		return getRequest();
	}

	public ApiRequest getRequestParams() {
		return getRequest();
	}

	/**
	 * A new request with the base request's method and params; null without a base request.
	 */
	public ApiRequest buildRequest() {
		// Returns a copy, so params added to it do not reach the base request or later pages.
		return request == null ? null : copyOf(request);
	}

	/**
	 * The request for the first page: offset "0" and the "refreshHeader" mark. The base request
	 * keeps the offset of the last page asked for.
	 */
	public ApiRequest getRefreshRequest() {
		if (request == null) {
			return null;
		}
		refresh = true;
		// Overwrite resets an earlier load-more offset such as "20" back to "0".
		request.setParam("offset", "0", true);
		ApiRequest next = copyOf(request);
		// Put on the copy only, so later load-more requests never carry the refresh mark.
		next.setParam("refreshHeader", "1", true);
		return next;
	}

	public ApiRequest createRefreshRequest() {
		return getRefreshRequest();
	}

	/**
	 * The request for the page after the rows loaded so far; null when there is none.
	 */
	public ApiRequest getLoadMoreRequest() {
		// Before any answer, or once the list is complete, nextCursor is null, so no request is
		// built.
		if (request == null || nextCursor == null) {
			return null;
		}
		refresh = false;
		// e.g. after 20 rows, nextCursor is "20" and the request asks for offset=20.
		request.setParam("offset", nextCursor, true);
		return copyOf(request);
	}

	public ApiRequest createLoadMoreRequest() {
		return getLoadMoreRequest();
	}

	/**
	 * The copy carries the handler's tag, if any, in its extras (which are not sent).
	 */
	private ApiRequest copyOf(ApiRequest source) {
		// Built through the mode-only constructor, so no query is parsed; the param and extras
		// maps are copied entry by entry.
		ApiRequest copy = new ApiRequest(source.getMode());
		copy.getParams().putAll(source.getParams());
		copy.getExtras().putAll(source.getExtras());
		if (tag != null) {
			// Replaces any "tag" already present in the extras.
			copy.getExtras().put("tag", tag);
		}
		return copy;
	}

	// ---------------------------------------------------------------- the loaded data

	/**
	 * Replaces the loaded list with an answer's data (a first page).
	 */
	public void setData(JSONObject json) {
		// A fresh array, so setData always discards earlier rows.
		items = new JsonArray();
		// Cleared so storePage takes the new info as it is instead of merging into the old one.
		info = null;
		storePage(json);
	}

	/**
	 * Adds an answer's data as the next page. Without a first page it is the first page.
	 */
	public void appendData(JSONObject json) {
		if (items == null) {
			setData(json);
			return;
		}
		storePage(json);
	}

	private void storePage(Map json) {
		JsonArray page = null;
		int serverTotal = -1;
		if (json != null) {
			Object value = json.get("info");
			if (value instanceof JsonObject && info != null) {
				// A next page updates the list's info; what only the first page had (e.g. a
				// header a screen put there) stays.
				info.putAll((JsonObject) value);
			} else if (value instanceof JsonObject) {
				info = (JsonObject) value;
			}
			value = json.get("item");
			if (value instanceof JsonArray) {
				page = (JsonArray) value;
			}
			value = json.get("total");
			// Accepts a number or a numeric string, e.g. "35" gives 35; anything unparsable counts
			// as no total (-1).
			if (value instanceof Number) {
				serverTotal = ((Number) value).intValue();
			} else if (value != null) {
				try {
					serverTotal = Integer.parseInt(value.toString().trim());
				} catch (NumberFormatException e) {
					serverTotal = -1;
				}
			}
		}
		if (page == null) {
			page = new JsonArray();
		}
		// items is never null here: setData creates it, and appendData routes to setData when it
		// is missing.
		items.addAll(page);
		// e.g. a server total of 35 with 20 rows loaded keeps 35; with no total, the rows loaded
		// are the total.
		total = serverTotal >= 0 ? serverTotal : items.size();
		// A page that brought nothing ends the list even if the total says otherwise. The server's
		// own cursor (with hasMore), when it gives one, wins: rows a screen moved out of the list
		// (a header) still count as read.
		nextCursor = (page.size() > 0 && total > items.size()) ? String.valueOf(items.size()) : null;
		// Only the presence of hasMore is checked. Then nextCursor's string form replaces the
		// computed offset, or null when it is absent or the page was empty.
		if (json != null && json.get("hasMore") != null) {
			Object cursor = json.get("nextCursor");
			nextCursor = cursor == null || page.size() == 0 ? null : cursor.toString();
		}
		// Called after the rows and cursor are updated, so subclasses see the whole list through
		// getItems.
		parseItems(page);
	}

	/**
	 * Called with each page after its rows were added to the list, for handlers that keep more
	 * than the rows.
	 */
	public void parseItems(JSONArray page) {
	}

	/**
	 * Sets how many rows the list has; a count not above the rows loaded ends the paging.
	 */
	public void setCount(int count) {
		// e.g. with 20 rows loaded, setCount(50) sets the cursor to "20", while setCount(20) ends
		// paging.
		total = count;
		int loaded = items == null ? 0 : items.size();
		nextCursor = count > loaded ? String.valueOf(loaded) : null;
	}

	public void setPageIndex(int index) {
		// The index is used as a row count, not as a page number.
		setCount(index);
	}

	/**
	 * The rows ("item") loaded so far; null before the first answer.
	 */
	public JsonArray getItems() {
		return items;
	}

	public JsonArray getListData() {
		return getItems();
	}

	/**
	 * The list's "info" object: the first page's, updated by the later ones; null if none had one.
	 */
	public JsonObject getData() {
		return info;
	}

	public JsonObject getInfo() {
		return getData();
	}

	public JsonObject getJson() {
		return getData();
	}

	public JsonObject getResultJson() {
		return getData();
	}

	/**
	 * The offset of the next page, or null when the whole list is loaded.
	 */
	public Object getNextCursor() {
		return nextCursor;
	}

	public boolean hasMore() {
		return getNextCursor() != null;
	}

	/**
	 * Whether the request built last was a refresh (first page) rather than a next page.
	 */
	public boolean isRefresh() {
		return refresh;
	}

	/**
	 * A handler is loaded once it has a request to fetch its data with.
	 */
	public boolean isLoaded() {
		// Says nothing about whether any data has arrived yet.
		return request != null;
	}

	public boolean isEmpty() {
		return hasNoData();
	}

	public boolean hasNoData() {
		return items == null || items.size() == 0;
	}

	/**
	 * Tags the requests this handler builds from now on (see copyOf).
	 */
	public void setTag(String tag) {
		this.tag = tag;
	}

	/**
	 * Drops the loaded data; the request stays, so the list can be fetched again.
	 */
	public void reset() {
		// With items null, the next appendData is treated as a first page.
		items = null;
		info = null;
		total = 0;
		nextCursor = null;
		refresh = false;
	}

	/**
	 * Drops everything, the request too.
	 */
	public void release() {
		reset();
		// After this, buildRequest and the page requests return null until a new request is set.
		request = null;
		data = null;
		tag = null;
	}
}
