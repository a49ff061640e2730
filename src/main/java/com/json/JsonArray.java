/*
 * Extends fastjson's array so that every way of writing to it (add, insert, set and both forms of
 * addAll) runs the value through JsonObject.adopt. This keeps nested maps and lists as JsonObject
 * and JsonArray. Parsing and wrapping are left to JsonObject, which holds the conversion rules
 * both classes share.
 */
package com.json;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * The type of every JSON array the app gets at run time; its objects are {@link JsonObject}s, and elements added
 * as plain maps or lists are stored as JSON objects and arrays. The work is done by fastjson.
 */
public class JsonArray extends JSONArray {

    public JsonArray() {
        super();
    }

    public JsonArray(int initialCapacity) {
        super(initialCapacity);
    }

    /** Wraps the given list: the new array reads and writes the same storage. */
    public JsonArray(List<Object> list) {
        super(list);
    }

    /**
     * The JSON array in the text, with every nested object and array of this family; null for null or empty
     * text. Text holding another JSON value is refused with a JSONException.
     */
    public static JsonArray parseArray(String text) {
        Object value = JsonObject.parseValue(text);
        // A top-level object, number or string fails the instanceof and is refused.
        if (value == null || value instanceof JsonArray) {
            return (JsonArray) value;
        }
        throw new JSONException("not a JSON array: " + text);
    }

    /** The given array as a JsonArray (itself when it is one, else sharing its storage); null for null. */
    public static JsonArray asArray(JSONArray array) {
        return (JsonArray) JsonObject.adopt(array);
    }

    /** The object at the index. */
    @Override
    public JsonObject getJSONObject(int index) {
        // asObject returns the same instance when the element is already a JsonObject; otherwise
        // it returns one sharing its map.
        return JsonObject.asObject(super.getJSONObject(index));
    }

    @Override
    public boolean add(Object value) {
        return super.add(JsonObject.adopt(value));
    }

    @Override
    public void add(int index, Object value) {
        super.add(index, JsonObject.adopt(value));
    }

    @Override
    public Object set(int index, Object value) {
        return super.set(index, JsonObject.adopt(value));
    }

    @Override
    public boolean addAll(Collection<? extends Object> values) {
        return super.addAll(adoptAll(values));
    }

    @Override
    public boolean addAll(int index, Collection<? extends Object> values) {
        return super.addAll(index, adoptAll(values));
    }

    /**
     * Every element is converted into a new list before the inherited addAll sees it, so elements
     * are stored converted however that method adds them. An empty collection gives an empty list,
     * so nothing is added.
     */
    private static List<Object> adoptAll(Collection<? extends Object> values) {
        List<Object> adopted = new ArrayList<Object>(values.size());
        for (Object value : values) {
            adopted.add(JsonObject.adopt(value));
        }
        return adopted;
    }
}
