/*
 * Keeps a paged list's header and the accumulated item array, and passes each page through hooks
 * that subclasses can override. Items only ever grow through onDataLoaded, and only onReset
 * replaces them, so an override that skips super leaves that state stale.
 */
package me.ixvelin.addWeixin.data;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.json.JsonArray;
import com.json.JsonObject;

/**
 * Splits a loaded page into a header object and a list of items and tells subclasses about each
 * part. A page's data is {info: {...header...}, item: [...]}: setData starts over with a first
 * page, appendData adds the items of a further page.
 * <p>
 * Order for setData: onReset(); then, when the page has a header, onItemLoaded(header) and
 * onAppendHeader(); then onDataLoaded(items). Overrides call super first, which keeps
 * getHeaderData() and getDataArray() up to date.
 */
public class BaseDataSource {

    private JsonObject headerData;
    /**
     * Starts empty rather than null, so getDataArray and addAll work before any page has loaded.
     */
    private JsonArray dataArray = new JsonArray();

    public BaseDataSource() {
    }

    /**
     * Replaces everything with the first page's data (the response's data object).
     */
    public void setData(JSONObject data) {
        // The reset runs before the null check, so setData(null) clears the list instead of
        // keeping the old rows.
        onReset();
        if (data == null) {
            return;
        }
        // A page without "info" leaves the header null after the reset and skips both header
        // hooks.
        JSONObject header = data.getJSONObject("info");
        if (header != null) {
            onItemLoaded(header);
            onAppendHeader();
        }
        onDataLoaded(itemsOf(data));
    }

    /**
     * Adds the items of a further page; the header stays.
     */
    public void appendData(JSONObject data) {
        if (data == null) {
            return;
        }
        onDataLoaded(itemsOf(data));
    }

    private static JSONArray itemsOf(JSONObject data) {
        JSONArray items = data.getJSONArray("item");
        // A missing "item" array becomes an empty one, so onDataLoaded never gets null.
        return items != null ? items : new JsonArray();
    }

    /**
     * Forgets the header and the items.
     */
    public void onReset() {
        headerData = null;
        dataArray = new JsonArray();
    }

    /**
     * The page's header object arrived; it becomes getHeaderData().
     */
    public void onItemLoaded(JSONObject data) {
        // The cast requires the header to be a JsonObject; a plain fastjson JSONObject here throws
        // ClassCastException.
        headerData = (JsonObject) data;
    }

    /**
     * The header is in place (after onItemLoaded); subclasses add it to their rows here.
     */
    public void onAppendHeader() {
    }

    /**
     * A page of items arrived; they are added to getDataArray().
     */
    public void onDataLoaded(JSONArray result) {
        // Appends, e.g. a first page of 20 items and a second of 20 give 40.
        dataArray.addAll(result);
    }

    /**
     * The header of the first page, or null before one is loaded.
     */
    public JsonObject getHeaderData() {
        return headerData;
    }

    /**
     * Every item loaded so far, first page first.
     */
    public JsonArray getDataArray() {
        return dataArray;
    }
}
