/*
 * Starts publishing a new feed from the release activity. A video goes straight to
 * FeedAddVideoRunnable. Otherwise the local image items are logged and FeedAddImagesRunnable
 * starts the image upload. Both runnables are posted with runOnUiThread.
 */
package com.TelbeVan.SweetShow.activity.release;

import com.alibaba.fastjson.JSONObject;

import me.ixvelin.addWeixin.log.Logger;

class BaseReleaseImageTask implements Runnable {

    final BaseReleaseStateActivity activity;

    BaseReleaseImageTask(BaseReleaseStateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.isVideo) {
            activity.runOnUiThread(new FeedAddVideoRunnable(this));
        } else {
            for (int i = 0; i < activity.items.size(); i++) {
                // Only items holding a local key are touched. For each one, the icon url is logged
                // and the value just read is put back under url.
                if (activity.items.getJSONObject(i).containsKey("local")) {
                    JSONObject icon = activity.items.getJSONObject(i).getJSONObject("icon");
                    Logger.e("BaseReleaseStateActivity",
                             "原始路径" + icon.getString("url"));
                    String path = icon.getString("url");
                    Logger.e("BaseReleaseStateActivity", "新路径" + path);
                    icon.put("url", path);
                }
            }
            activity.runOnUiThread(new FeedAddImagesRunnable(this));
        }
    }
}
