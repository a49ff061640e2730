/*
 * Starts the edit upload. For a video it posts EditFeedVideoRunnable to the UI thread. Otherwise
 * it walks activity.items, logs the icon url of each local item, and posts EditFeedImagesRunnable.
 */
package com.TelbeVan.SweetShow.activity.release;

import com.alibaba.fastjson.JSONObject;

import me.ixvelin.addWeixin.log.Logger;

class EditStateImageTask implements Runnable {

    final EditStateActivity activity;

    EditStateImageTask(EditStateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.isVideo) {
            activity.runOnUiThread(new EditFeedVideoRunnable(this));
        } else {
            for (int i = 0; i < activity.items.size(); i++) {
                if (activity.items.getJSONObject(i).containsKey("local")) {
                    JSONObject icon = activity.items.getJSONObject(i).getJSONObject("icon");
                    Logger.e("BaseReleaseStateActivity",
                             "原始路径" + icon.getString("url"));
                    String path = icon.getString("url");
                    Logger.e("BaseReleaseStateActivity", "新路径" + path);
                    // The value written back is the one just read, so a local item's url is
                    // unchanged when the upload starts.
                    icon.put("url", path);
                }
            }
            activity.runOnUiThread(new EditFeedImagesRunnable(this));
        }
    }
}
