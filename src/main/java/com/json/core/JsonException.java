/*
 * Carries a message and a cause. Because it extends fastjson's JSONException, code that catches
 * that type catches this too.
 */
package com.json.core;

import com.alibaba.fastjson.JSONException;

/**
 * A failure to read or write JSON; it is a fastjson JSONException, so handlers of either catch it.
 */
public class JsonException extends JSONException {

    public JsonException(String message, Throwable cause) {
        super(message, cause);
    }
}
