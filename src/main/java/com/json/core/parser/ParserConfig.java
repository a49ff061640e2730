/*
 * Holds one wrapper around fastjson's global parser configuration. The wrapped config is visible
 * to the package so JsonParser can hand it to fastjson.
 */
package com.json.core.parser;

/**
 * The parse settings, handed on to fastjson's global parser configuration.
 */
public class ParserConfig {

    /**
     * Created once when the class loads; getGlobalInstance always returns this same object.
     */
    private static final ParserConfig global =
            new ParserConfig(com.alibaba.fastjson.parser.ParserConfig.getGlobalInstance());

    final com.alibaba.fastjson.parser.ParserConfig config;

    private ParserConfig(com.alibaba.fastjson.parser.ParserConfig config) {
        this.config = config;
    }

    public static ParserConfig getGlobalInstance() {
        return global;
    }

    /** Whether values of the class are kept as they are (numbers, strings, dates and the like). */
    public boolean isPrimitive(Class<?> clazz) {
        return config.isPrimitive(clazz);
    }
}
