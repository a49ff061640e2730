/*
 * Serializable holder for an untyped parameter map and a URL. The map starts with
 * kViewParam_current_index set to 0, and all three map getters return the same map.
 */
package com.TelbeVan.SweetShow.activity.params;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class ActivityParams implements Serializable {

    /**
     * Untyped HashMap: serializing the holder fails if any value is not Serializable.
     */
    private Map params = new HashMap();

    public ActivityParams() {
        super();
        params.put("kViewParam_current_index", 0);
    }

    /**
     * Returns the live map, not a copy, so a caller's changes are seen through every getter.
     */
    public Map getParams() {
        return params;
    }

    /**
     * The same map as getParams.
     */
    public Map getMap() {
        return params;
    }

    /**
     * The same map as getParams.
     */
    public Map getExtras() {
        return params;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    private String url;


}
