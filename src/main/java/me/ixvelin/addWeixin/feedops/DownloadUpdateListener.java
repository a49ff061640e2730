/*
 * Confirm callback of ConfigManager's update prompt: it starts MyDownLoadService with type start
 * and the url from update_notice, using the context it was built with.
 */
package me.ixvelin.addWeixin.feedops;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;

import com.TelbeVan.SweetShow.service.MyDownLoadService;

import com.alibaba.fastjson.JSONObject;
import me.ixvelin.addWeixin.dialog.DialogConfirmCallback;

class DownloadUpdateListener implements DialogConfirmCallback {

    final ConfigManager manager; final JSONObject updateJson; final Context context;
	DownloadUpdateListener(ConfigManager manager, JSONObject json, Context context) {
        this.manager = manager; this.updateJson = json; this.context = context;
	}

    public void onClick(Dialog dialog) {
        Intent intent = new Intent(dialog.getContext(), MyDownLoadService.class);
        intent.putExtra("type", "start");
        intent.putExtra("url", updateJson.getString("url"));
        context.startService(intent);
    }
}
