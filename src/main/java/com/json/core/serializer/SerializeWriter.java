/*
 * Holds one fastjson SerializeWriter, visible to the package so JsonSerializer writes into it,
 * while toString reads the text back and close releases it.
 */
package com.json.core.serializer;

/**
 * The text buffer a {@link JsonSerializer} writes to, handed on to fastjson's writer.
 */
public class SerializeWriter {

    final com.alibaba.fastjson.serializer.SerializeWriter writer;

    public SerializeWriter() {
        writer = new com.alibaba.fastjson.serializer.SerializeWriter();
    }

    /** Releases the buffer. */
    public void close() {
        writer.close();
    }

    /** The text written so far. */
    @Override
    public String toString() {
        return writer.toString();
    }
}
