/*
 * Forwards to fastjson's type helpers and wraps each property description that fastjson returns in
 * this package's FieldInfo.
 */
package com.json.core.util;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Type helpers, handed on to fastjson's TypeUtils.
 */
public class TypeUtils {

    /** The value as a string; null stays null. */
    public static String castToString(Object value) {
        return com.alibaba.fastjson.util.TypeUtils.castToString(value);
    }

    /** The readable properties of the class, with names renamed as the alias map says (null for none). */
    public static List<FieldInfo> computeGetters(Class<?> clazz, Map<String, String> aliasMap) {
        // Builds a new list with one wrapper per fastjson entry, in the same order, so callers
        // never see fastjson's own FieldInfo.
        List<FieldInfo> getters = new ArrayList<FieldInfo>();
        for (com.alibaba.fastjson.util.FieldInfo info
                : com.alibaba.fastjson.util.TypeUtils.computeGetters(clazz, aliasMap)) {
            getters.add(new FieldInfo(info));
        }
        return getters;
    }
}
