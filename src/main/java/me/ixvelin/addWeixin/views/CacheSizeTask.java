/*
 * Computes the cache size through AppConfig, formats it with an "MB" suffix and writes it into the
 * fifth row of SystemSettingView's settings, then asks that view's adapter to redraw.
 */
package me.ixvelin.addWeixin.views;

import me.ixvelin.addWeixin.adapter.base.SettingItem;
import me.ixvelin.addWeixin.config.AppConfig;
import me.ixvelin.addWeixin.task.BaseAsyncTask;
import me.ixvelin.addWeixin.util.StringUtils;

class CacheSizeTask extends BaseAsyncTask
{
	final SystemSettingView settingView;

	CacheSizeTask(SystemSettingView settingView)
	{
		this.settingView = settingView;
	}

	@Override
	protected Object doInBackground(Object... params)
	{
		// onPostExecute casts its result to String, so this method must keep returning a String.
		return StringUtils.formatSize(AppConfig.getInstance().getCacheSize())
				+ "MB";
	}

	@Override
	protected void onPostExecute(Object result)
	{
		super.onPostExecute(result);
		String size = (String) result;
		((SettingItem) this.settingView.settingItems.get(4)).data.put("content", size);
		this.settingView.typeAdapter.notifyDataSetChanged();
	}
}
