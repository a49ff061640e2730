package com.json;

import java.util.List;

/**
 * The JSON array under the app's short name {@code com.json.b_2}: the same as {@code com.a.a.b_2}. At run time
 * every array is a {@link JsonArray}, which extends this class.
 */
public class b_2 extends com.a.a.b_2 {

    public b_2() {
        super();
    }

    public b_2(int initialCapacity) {
        super(initialCapacity);
    }

    public b_2(List<Object> list) {
        super(list);
    }
}
