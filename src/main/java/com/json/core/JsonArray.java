/*
 * A subclass of the app's JSON array that the parser here builds. It adds only constructors and
 * inherits all its behaviour.
 */
package com.json.core;

/**
 * The JSON array made by {@link Json}: one of the app's JSON arrays ({@link com.json.JsonArray}), so it can be
 * used under every JSON name.
 */
public class JsonArray extends com.json.JsonArray {

    public JsonArray() {
        super();
    }

    public JsonArray(int initialCapacity) {
        super(initialCapacity);
    }
}
