/*
 * Turns the activity's single imagePath into a local media item. The path goes through
 * compressImageFile, and the result is stored as both url and url_l in an icon object flagged
 * local. The item then joins activity.items, and a RefreshRunnable redraws the media view on the
 * UI thread.
 */
package com.TelbeVan.SweetShow.activity.release;

import com.json.JsonObject;

class AddImageRunnable implements Runnable {

    final BaseReleaseStateActivity activity;

    AddImageRunnable(BaseReleaseStateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        String path;
        try {
            path = activity.compressImageFile(activity.imagePath);
        } catch (Exception e) {
            // A shot that cannot be decoded is not added, as AddImagesThread skips such a pick.
            e.printStackTrace();
            return;
        }
        JsonObject object = new JsonObject();
        JsonObject icon = new JsonObject();
        icon.put("url", path);
        icon.put("url_l", path);
        icon.put("local", true);
        object.put("local", true);
        object.put("icon", icon);
        activity.items.add(object);
        activity.runOnUiThread(new RefreshRunnable(this));
    }
}
