/*
 * Background thread that does for a list of picked paths what AddImageRunnable does for one. Each
 * path goes through compressImageFile and becomes a local item in activity.items, with url, url_l
 * and a local flag on its icon.
 */
package com.TelbeVan.SweetShow.activity.release;

import com.json.JsonObject;

import java.util.ArrayList;

class AddImagesThread extends Thread {

    final BaseReleaseStateActivity activity;
    final ArrayList paths;

    AddImagesThread(BaseReleaseStateActivity activity, ArrayList paths) {
        this.activity = activity;
        this.paths = paths;
    }

    @Override
    public void run() {
        super.run();
        // A path that throws is logged and skipped so the rest still load. With an empty list
        // nothing is added, but the view is still refreshed once after the loop.
        for (int i = 0; i < paths.size(); i++) {
            try {
                String path = activity.compressImageFile((String) paths.get(i));
                JsonObject object = new JsonObject();
                JsonObject icon = new JsonObject();
                icon.put("url", path);
                icon.put("url_l", path);
                icon.put("local", true);
                object.put("local", true);
                object.put("icon", icon);
                activity.items.add(object);
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        }
        activity.runOnUiThread(new RefreshAfterAddRunnable(this));
    }
}
