/*
 * Wraps fastjson's DefaultJSONParser. Each parse runs fastjson, lets it fill in "$ref" references
 * on its own objects, then copies the result into this package's JsonObject and JsonArray. The
 * copy is made after references are resolved, so a value referenced twice comes out as two
 * separate copies.
 */
package com.json.core.parser;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.parser.DefaultJSONParser;
import com.json.core.JsonArray;
import com.json.core.JsonObject;

import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Parses JSON text, handed on to fastjson's parser. Objects and arrays come out as {@link JsonObject} and
 * {@link JsonArray}, nested ones too.
 */
public class JsonParser {

    private final DefaultJSONParser parser;

    public JsonParser(String input, ParserConfig config, int features) {
        // Passes on the fastjson configuration held inside the wrapper; the global instance
        // carries fastjson's global settings.
        parser = new DefaultJSONParser(input, config.config, features);
    }

    public JsonParser(String input, ParserConfig config) {
        parser = new DefaultJSONParser(input, config.config);
    }

    public JsonLexer getLexer() {
        // Builds a new wrapper on each call, but every wrapper reads the same underlying lexer, so
        // tokens consumed through one are gone for the others.
        return new JsonLexer(parser.getLexer());
    }

    /** The next JSON value of the text, with its "$ref" references filled in. */
    public Object parse() {
        Object value = parser.parse();
        // References are resolved on fastjson's objects first. toJson then copies the tree, so
        // anything resolved afterwards would not reach the returned value.
        parser.handleResovleTask(value);
        return toJson(value);
    }

    /** Reads the JSON array at the current token into the collection, with its references filled in. */
    public void parseArray(Collection collection) {
        // Parses into a scratch fastjson array so references resolve on it, then adds each
        // converted item to the caller's collection, which must accept additions.
        JSONArray items = new JSONArray();
        parser.parseArray(items);
        parser.handleResovleTask(items);
        for (Object item : items) {
            collection.add(toJson(item));
        }
    }

    /**
     * The references still to fill in. fastjson fills them in within {@link #parse()} and
     * {@link #parseArray(Collection)}, on its own objects before they become JsonObject and JsonArray, so none
     * is left here.
     */
    public List<ResolveTask> getResolveTaskList() {
        return Collections.emptyList();
    }

    /** The value at a reference path ("$", "$.a[0]" and the like) in what has been parsed. */
    public Object resolveReference(String ref) {
        return toJson(parser.resolveReference(ref));
    }

    /** Ends parsing; fails when text is left after the value. */
    public void close() {
        parser.close();
    }

    /**
     * Copies recursively instead of sharing storage: a map becomes a new object with its keys
     * passed through String.valueOf, and any collection becomes a new array. Other values pass
     * through unchanged.
     */
    private static Object toJson(Object value) {
        if (value instanceof Map) {
            Map<?, ?> map = (Map<?, ?>) value;
            JsonObject object = new JsonObject(map.size());
            for (Map.Entry<?, ?> entry : map.entrySet()) {
                object.put(String.valueOf(entry.getKey()), toJson(entry.getValue()));
            }
            return object;
        }
        if (value instanceof Collection) {
            Collection<?> items = (Collection<?>) value;
            JsonArray array = new JsonArray(items.size());
            for (Object item : items) {
                array.add(toJson(item));
            }
            return array;
        }
        return value;
    }
}
