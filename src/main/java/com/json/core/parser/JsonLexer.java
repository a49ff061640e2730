/*
 * Wraps fastjson's lexer with just two calls: read the current token code and advance to the next
 * one.
 */
package com.json.core.parser;

import com.alibaba.fastjson.parser.JSONLexer;

/**
 * The token reader of a {@link JsonParser}, handed on to fastjson's lexer. Token numbers are fastjson's
 * (8 = null, 20 = end of text).
 */
public class JsonLexer {

    private final JSONLexer lexer;

    /**
     * Only code in this package creates one, from a parser's lexer.
     */
    JsonLexer(JSONLexer lexer) {
        this.lexer = lexer;
    }

    public int token() {
        return lexer.token();
    }

    public void nextToken() {
        lexer.nextToken();
    }
}
