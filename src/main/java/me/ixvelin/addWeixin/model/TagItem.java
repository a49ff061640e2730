/*
 * Mutable holder of a tag's id and JSON whose identity is the id alone. equals and hashCode ignore
 * the JSON, and two items with null ids are equal.
 */
package me.ixvelin.addWeixin.model;

import com.alibaba.fastjson.JSONObject;

/**
 * A topic tag the user picked, kept in UserStore's pending list. Two items are equal when their
 * ids are, so the list's contains and remove find a tag by id.
 */
public class TagItem {

    private String id;
    private JSONObject json;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * The tag's JSON as the server sent it (id, name, stat and so on).
     */
    public JSONObject getJson() {
        return json;
    }

    public void setJson(JSONObject json) {
        this.json = json;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof TagItem)) {
            return false;
        }
        String otherId = ((TagItem) o).id;
        // Null-safe comparison: two null ids are equal, and a null id never equals a non-null one.
        return id == null ? otherId == null : id.equals(otherId);
    }

    @Override
    public int hashCode() {
        // Matches equals; changing the id of an item already in a hashed collection would stop
        // lookups from finding it.
        return id == null ? 0 : id.hashCode();
    }
}
