/*
 * Confirm callback for a download dialog: starts MyDownLoadService with type "start" and the "url"
 * read from the JSON it was built with.
 */
package me.ixvelin.addWeixin.views;

import android.app.Dialog;
import android.content.Intent;

import com.TelbeVan.SweetShow.service.MyDownLoadService;

import com.alibaba.fastjson.JSONObject;
import me.ixvelin.addWeixin.dialog.DialogConfirmCallback;

class DownloadConfirmListener implements DialogConfirmCallback
{
	final SystemSettingView settingView;
	final JSONObject data;

	DownloadConfirmListener(SystemSettingView settingView, JSONObject data)
	{
		this.settingView = settingView;
		this.data = data;
	}

	@Override
	public void onClick(Dialog dialog)
	{
		// The intent is built from the dialog's context but started from the settings view's
		// context.
		Intent intent = new Intent(dialog.getContext(), MyDownLoadService.class);
		intent.putExtra("type", "start");
	    intent.putExtra("url", this.data.getString("url"));
		settingView.getContext().startService(intent);
	}
}
