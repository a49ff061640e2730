/*
 * Adds only a sized constructor to the app's JSON object; key order and all other behaviour are
 * inherited.
 */
package com.json.core;

/**
 * The JSON object made by {@link Json}: one of the app's JSON objects ({@link com.json.JsonObject}), so it can be
 * used under every JSON name.
 */
public class JsonObject extends com.json.JsonObject {

    public JsonObject(int initialCapacity) {
        super(initialCapacity);
    }
}
