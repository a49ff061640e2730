/*
 * Wraps fastjson's description of one property. It exposes only the property's name and a way to
 * read its value from an object.
 */
package com.json.core.util;

import java.lang.reflect.InvocationTargetException;

/**
 * One readable property of a class (a getter or public field), handed on to fastjson's FieldInfo.
 */
public class FieldInfo {

    private final com.alibaba.fastjson.util.FieldInfo info;

    /**
     * Package-private: instances come from TypeUtils.computeGetters.
     */
    FieldInfo(com.alibaba.fastjson.util.FieldInfo info) {
        this.info = info;
    }

    /** The property's value on the object. */
    public Object get(Object object) throws IllegalAccessException, InvocationTargetException {
        // Failures of reflective access surface as the two declared checked exceptions.
        return info.get(object);
    }

    public String getName() {
        return info.name;
    }
}
