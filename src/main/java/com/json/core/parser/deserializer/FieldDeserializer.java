/*
 * A callback that stores one value into the matching field of an owner object.
 */
package com.json.core.parser.deserializer;

/**
 * Sets one field of a parsed object.
 */
public interface FieldDeserializer {

    void setValue(Object owner, Object value);
}
