package com.a.a;

import com.alibaba.fastjson.JSONObject;
import com.json.JsonArray;
import com.json.JsonObject;

import java.util.Map;

/**
 * Stand-in for the obfuscated fastjson JSON object class {@code com.a.a.e}; it hands its work on to the served
 * fastjson {@link JSONObject}. Written from the callers' use of the one-letter names only.
 * <p>
 * Every JSON object the app gets at run time (parsed, nested, put as a plain map) is a
 * {@link com.json.JsonObject}, which extends this class through {@code com.json.e}, so the app's casts between the
 * names always hold, and the getters of nested values declare those types. The conversion lives in
 * {@link JsonObject#adopt(Object)}.
 */
public class e extends JSONObject {

    public e() {
        super(true);
    }

    public e(int initialCapacity) {
        super(initialCapacity, true);
    }

    /** Wraps the given map: the new object reads and writes the same storage. */
    public e(Map<String, Object> map) {
        super(map);
    }

    /** parseObject: the JSON object in the text, or null for null or empty text. */
    public static e b(String text) {
        return a_2.b(text);
    }

    /** parseArray: the JSON array in the text, or null for null or empty text. */
    public static b_2 c(String text) {
        return a_2.c(text);
    }

    /** put. Plain maps and lists are stored as JSON objects and arrays. */
    public Object a(String key, Object value) {
        return put(key, value);
    }

    @Override
    public Object put(String key, Object value) {
        return super.put(key, JsonObject.adopt(value));
    }

    @Override
    public void putAll(Map<? extends String, ? extends Object> values) {
        for (Map.Entry<? extends String, ? extends Object> entry : values.entrySet()) {
            put(entry.getKey(), entry.getValue());
        }
    }

    /** toJSONString. */
    public String a() {
        return toJSONString();
    }

    /** getJSONObject: the object under the key, or null when absent. */
    public JsonObject d(String key) {
        return JsonObject.asObject(getJSONObject(key));
    }

    /** getJSONArray: the array under the key, or null when absent. */
    public JsonArray e(String key) {
        return JsonArray.asArray(getJSONArray(key));
    }

    /** getBooleanValue: false when absent. */
    public boolean f(String key) {
        return getBooleanValue(key);
    }

    /** getInteger: null when absent. */
    public Integer h(String key) {
        return getInteger(key);
    }

    /** getIntValue: 0 when absent. */
    public int i(String key) {
        return getIntValue(key);
    }

    /** getLongValue: 0 when absent. */
    public long k(String key) {
        return getLongValue(key);
    }

    /** getString: null when absent. */
    public String l(String key) {
        return getString(key);
    }

    public JsonObject getJsonObject(String key) {
        return d(key);
    }

    public JsonArray getJsonArray(String key) {
        return e(key);
    }
}
