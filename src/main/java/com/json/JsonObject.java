/*
 * Extends fastjson's object so that every value stored through put or putAll passes through adopt,
 * which turns maps and collections into JsonObject and JsonArray at every depth. Parsing runs text
 * through fastjson's parse with ordered fields, then through adopt. JsonArray routes its parsing
 * and writes through the same adopt, so both classes share one conversion.
 */
package com.json;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;

import java.util.Collection;
import java.util.List;
import java.util.Map;

/**
 * The type of every JSON object the app gets at run time: parsed by any of the parse methods, read nested from
 * another object or array, or put in as a plain map, so a value read as a fastjson {@link JSONObject} can always be
 * cast to this class. The work is done by fastjson; keys keep their order, and plain maps and lists put in are
 * stored as JSON objects and arrays.
 */
public class JsonObject extends JSONObject {

    /** fastjson's default parse features, keeping the order of the keys. */
    static final int PARSE_FEATURES = JSON.DEFAULT_PARSER_FEATURE | Feature.OrderedField.mask;

    public JsonObject() {
        // true asks fastjson for an ordered backing map, so keys come back in the order they were
        // put.
        super(true);
    }

    public JsonObject(int initialCapacity) {
        super(initialCapacity, true);
    }

    /** Wraps the given map: the new object reads and writes the same storage. */
    public JsonObject(Map<String, Object> map) {
        super(map);
    }

    /**
     * The JSON object in the text, with every nested object and array of this family; null for null or empty
     * text. Text holding another JSON value is refused with a JSONException.
     */
    public static JsonObject parseObject(String text) {
        Object value = parseValue(text);
        if (value == null || value instanceof JsonObject) {
            return (JsonObject) value;
        }
        throw new JSONException("not a JSON object: " + text);
    }

    /** The JSON value in the text, objects and arrays as JsonObject and JsonArray. */
    static Object parseValue(String text) {
        if (text == null) {
            return null;
        }
        // OrderedField keeps the text's key order in every parsed object. adopt then converts the
        // whole tree and reuses the parsed maps and lists as storage.
        return adopt(JSON.parse(text, PARSE_FEATURES));
    }

    /**
     * The value as it is kept in a JSON object or array: maps become JsonObject, lists and other collections
     * JsonArray, with their nested values likewise; anything else is returned unchanged. A fastjson object or
     * array is taken over with its storage, a plain map or collection is copied.
     */
    @SuppressWarnings("unchecked")
    public static Object adopt(Object value) {
        // Values already converted return at once, so adopting twice does no extra walk.
        if (value instanceof JsonObject || value instanceof JsonArray) {
            return value;
        }
        if (value instanceof JSONObject) {
            // Rewrites the fastjson object's own map in place and wraps it, so the original
            // JSONObject and the result share storage and both hold converted values.
            Map<String, Object> storage = ((JSONObject) value).getInnerMap();
            for (Map.Entry<String, Object> entry : storage.entrySet()) {
                Object adopted = adopt(entry.getValue());
                // Only changed entries are written back, and through the entry, so the map is not
                // restructured while it is being iterated.
                if (adopted != entry.getValue()) {
                    entry.setValue(adopted);
                }
            }
            return new JsonObject(storage);
        }
        if (value instanceof Map) {
            Map<?, ?> map = (Map<?, ?>) value;
            // A plain map is copied into a new ordered object. Each key goes through
            // String.valueOf, so an Integer key 7 becomes "7" and a null key becomes "null". put
            // adopts each value recursively.
            JsonObject object = new JsonObject(map.size());
            for (Map.Entry<?, ?> entry : map.entrySet()) {
                object.put(String.valueOf(entry.getKey()), entry.getValue());
            }
            return object;
        }
        if (value instanceof JSONArray) {
            // Wraps the fastjson array's own list, then sets each slot to itself: the overridden
            // set runs adopt on it, which converts nested values in place.
            JsonArray array = new JsonArray((List<Object>) value);
            for (int i = 0; i < array.size(); i++) {
                array.set(i, array.get(i));
            }
            return array;
        }
        if (value instanceof Collection) {
            Collection<?> collection = (Collection<?>) value;
            // Other collections, such as a Set, are copied in iteration order, and each item is
            // adopted by the overridden add.
            JsonArray array = new JsonArray(collection.size());
            for (Object item : collection) {
                array.add(item);
            }
            return array;
        }
        return value;
    }

    /** The given object as a JsonObject (itself when it is one, else sharing its storage); null for null. */
    public static JsonObject asObject(JSONObject object) {
        return (JsonObject) adopt(object);
    }

    @Override
    public Object put(String key, Object value) {
        return super.put(key, adopt(value));
    }

    @Override
    public void putAll(Map<? extends String, ? extends Object> values) {
        // Each entry goes through put, so every value is adopted just as with a single put.
        for (Map.Entry<? extends String, ? extends Object> entry : values.entrySet()) {
            put(entry.getKey(), entry.getValue());
        }
    }

    /** The object under the key, or null when absent. */
    @Override
    public JsonObject getJSONObject(String key) {
        return asObject(super.getJSONObject(key));
    }

    /** The array under the key, or null when absent. */
    @Override
    public JsonArray getJSONArray(String key) {
        return JsonArray.asArray(super.getJSONArray(key));
    }
}
