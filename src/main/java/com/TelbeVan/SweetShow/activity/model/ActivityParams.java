package com.TelbeVan.SweetShow.activity.model;

/**
 * Second name of {@link com.TelbeVan.SweetShow.activity.params.ActivityParams}; the map, the url
 * and every accessor live there, so an instance of this class goes wherever that one is expected.
 */
public class ActivityParams extends com.TelbeVan.SweetShow.activity.params.ActivityParams {

    public ActivityParams() {
        super();
    }
}
