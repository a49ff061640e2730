package com.json;

import java.util.Map;

/**
 * The JSON object under the app's short name {@code com.json.e}: the same as {@code com.a.a.e}. At run time every
 * object is a {@link JsonObject}, which extends this class.
 */
public class e extends com.a.a.e {

    public e() {
        super();
    }

    public e(int initialCapacity) {
        super(initialCapacity);
    }

    public e(Map<String, Object> map) {
        super(map);
    }
}
