/*
 * Maps each constant to the fastjson Feature of the same name, so callers can build feature bit
 * sets without naming fastjson types.
 */
package com.json.core.parser;

import com.alibaba.fastjson.parser.Feature;

/**
 * The parse features {@link com.json.core.Json} uses, each standing for the fastjson feature of the same name.
 */
public enum ParserFeature {
    AutoCloseSource(Feature.AutoCloseSource),
    InternFieldNames(Feature.InternFieldNames),
    UseBigDecimal(Feature.UseBigDecimal),
    AllowUnQuotedFieldNames(Feature.AllowUnQuotedFieldNames),
    AllowSingleQuotes(Feature.AllowSingleQuotes),
    AllowArbitraryCommas(Feature.AllowArbitraryCommas),
    SortFeidFastMatch(Feature.SortFeidFastMatch),
    IgnoreNotMatch(Feature.IgnoreNotMatch);

    private final Feature feature;

    ParserFeature(Feature feature) {
        this.feature = feature;
    }

    /** The bit of this feature in a feature set, as the parser reads it. */
    public int getMask() {
        // Bits from several constants are ORed together to form the int features argument that
        // JsonParser takes.
        return feature.mask;
    }
}
