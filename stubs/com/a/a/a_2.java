package com.a.a;

import com.json.JsonArray;
import com.json.JsonObject;

/**
 * Stand-in for the obfuscated fastjson facade {@code com.a.a.a_2} (static parse); it hands its work on to the
 * served fastjson through {@link JsonObject#parseObject(String)} and {@link JsonArray#parseArray(String)}, which
 * give the app's JSON types. Written from the callers' use only.
 */
public abstract class a_2 {

    /** parseObject: the JSON object in the text, or null for null or empty text. */
    public static e b(String text) {
        return JsonObject.parseObject(text);
    }

    /** parseArray: the JSON array in the text, or null for null or empty text. */
    public static b_2 c(String text) {
        return JsonArray.parseArray(text);
    }
}
