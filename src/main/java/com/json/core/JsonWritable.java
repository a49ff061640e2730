/*
 * Lets a value write its JSON text into any Appendable instead of returning it.
 */
package com.json.core;

/**
 * A value that appends its JSON text to a writer.
 */
public interface JsonWritable {

    void writeTo(Appendable appender);
}
