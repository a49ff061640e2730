/*
 * Maps each constant to the fastjson SerializerFeature of the same name. The wrapped value is
 * visible to the package so JsonSerializer.config can pass it on.
 */
package com.json.core.serializer;

/**
 * The write features {@link com.json.core.Json} uses, each standing for the fastjson feature of the same name.
 */
public enum SerializerFeature {
    QuoteFieldNames(com.alibaba.fastjson.serializer.SerializerFeature.QuoteFieldNames),
    SkipTransientField(com.alibaba.fastjson.serializer.SerializerFeature.SkipTransientField),
    WriteEnumUsingToString(com.alibaba.fastjson.serializer.SerializerFeature.WriteEnumUsingToString),
    SortField(com.alibaba.fastjson.serializer.SerializerFeature.SortField);

    final com.alibaba.fastjson.serializer.SerializerFeature feature;

    SerializerFeature(com.alibaba.fastjson.serializer.SerializerFeature feature) {
        this.feature = feature;
    }

    /** The bit of this feature in a feature set. */
    public int getMask() {
        // Bits of several constants can be ORed into one feature set.
        return feature.mask;
    }
}
