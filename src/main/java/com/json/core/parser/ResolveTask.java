/*
 * Describes a pending reference by the field setter, the owner's context and the current context,
 * and the reference text. JsonParser always returns an empty list of these.
 */
package com.json.core.parser;

import com.json.core.parser.deserializer.FieldDeserializer;

/**
 * A reference ("$ref") left to fill in after parsing: the field to set, the object that owns it, and the
 * referenced value or its path.
 */
public interface ResolveTask {

    FieldDeserializer getFieldDeserializer();

    Context getOwnerContext();

    Context getContext();

    String getReferenceValue();

    /** A place in the parsed tree. */
    interface Context {

        Object getObject();
    }
}
