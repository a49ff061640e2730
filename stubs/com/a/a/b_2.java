package com.a.a;

import com.alibaba.fastjson.JSONArray;
import com.json.JsonObject;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Stand-in for the obfuscated fastjson JSON array class {@code com.a.a.b_2}; it hands its work on to the served
 * fastjson {@link JSONArray}. Written from the callers' use of the one-letter names only.
 * <p>
 * Every JSON array the app gets at run time is a {@link com.json.JsonArray}, which extends this class through
 * {@code com.json.b_2}; its objects are {@link JsonObject}s, and elements added as plain maps or lists are stored
 * as JSON objects and arrays.
 */
public class b_2 extends JSONArray {

    public b_2() {
        super();
    }

    public b_2(int initialCapacity) {
        super(initialCapacity);
    }

    /** Wraps the given list: the new array reads and writes the same storage. */
    public b_2(List<Object> list) {
        super(list);
    }

    /** getJSONObject(index). */
    public JsonObject a(int index) {
        return JsonObject.asObject(getJSONObject(index));
    }

    public JsonObject getJsonObject(int index) {
        return a(index);
    }

    /** toJSONString. */
    public String a() {
        return toJSONString();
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

    private static List<Object> adoptAll(Collection<? extends Object> values) {
        List<Object> adopted = new ArrayList<Object>(values.size());
        for (Object value : values) {
            adopted.add(JsonObject.adopt(value));
        }
        return adopted;
    }
}
