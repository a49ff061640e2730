/*
 * Extends fastjson's serializer, built on the fastjson writer inside a SerializeWriter. It adds a
 * config overload that takes this package's feature enum.
 */
package com.json.core.serializer;

import com.alibaba.fastjson.serializer.JSONSerializer;

/**
 * Writes values as JSON text into a {@link SerializeWriter}: fastjson's serializer.
 */
public class JsonSerializer extends JSONSerializer {

    public JsonSerializer(SerializeWriter out) {
        super(out.writer);
    }

    /** Turns a write feature on or off. */
    public void config(SerializerFeature feature, boolean state) {
        config(feature.feature, state);
    }
}
