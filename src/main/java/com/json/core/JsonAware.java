/*
 * Lets a value supply its own JSON text through a single method.
 */
package com.json.core;

/**
 * A value that writes itself as JSON text.
 */
public interface JsonAware {

    String toJSONString();
}
