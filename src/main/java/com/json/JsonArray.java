package com.json;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;

import java.util.List;

/**
 * The JSON array under its readable name, and the type of every JSON array the app gets at run time. It extends
 * {@code com.json.b_2} and {@code com.a.a.b_2}; its objects are {@link JsonObject}s. The work is done by fastjson.
 */
public class JsonArray extends b_2 {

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
        if (value == null || value instanceof JsonArray) {
            return (JsonArray) value;
        }
        throw new JSONException("not a JSON array: " + text);
    }

    /** The given array as a JsonArray (itself when it is one, else sharing its storage); null for null. */
    public static JsonArray asArray(JSONArray array) {
        return (JsonArray) JsonObject.adopt(array);
    }
}
