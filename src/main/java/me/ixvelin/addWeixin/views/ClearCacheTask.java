/*
 * Clears the app cache through AppConfig with a loading dialog shown first; afterwards it hides
 * that dialog, shows an image tip, resets the fifth settings row to "0M" and schedules the tip's
 * dismissal 1500 ms later.
 */
package me.ixvelin.addWeixin.views;

import com.TelbeVan.SweetShow.R;

import me.ixvelin.addWeixin.adapter.base.SettingItem;
import me.ixvelin.addWeixin.config.AppConfig;
import me.ixvelin.addWeixin.dialog.ImageTipDialog;
import me.ixvelin.addWeixin.task.BaseAsyncTask;
import me.ixvelin.addWeixin.widget.LoadingDialog;

class ClearCacheTask extends BaseAsyncTask
{
	final SystemSettingView settingView;

	ClearCacheTask(SystemSettingView settingView)
	{
		this.settingView = settingView;
	}

	@Override
	protected Object doInBackground(Object... params)
	{
		AppConfig.getInstance().clearCache();
		return null;
	}

	@Override
	protected void onPreExecute()
	{
		try
		{
			// The loading dialog is created on first use and kept on SystemSettingView, so
			// repeated clears reuse one instance.
			if (this.settingView.loadingDialog == null)
			{
				this.settingView.loadingDialog = new LoadingDialog(
						this.settingView.getContext());
			}
			this.settingView.loadingDialog.show();
		} catch (Exception e)
		{
			e.printStackTrace();
		}

		super.onPreExecute();
	}

	@Override
	protected void onPostExecute(Object result)
	{
		super.onPostExecute(result);
		try
		{
			this.settingView.loadingDialog.dismiss();
			final ImageTipDialog dialog = new ImageTipDialog(
					this.settingView.getContext());
			dialog.setTitleText("已清理");
			dialog.setImage(R.mipmap.icn_clear_cache);
			dialog.show();

			((SettingItem) this.settingView.settingItems.get(4)).data.put("content", "0M");
			this.settingView.typeAdapter.notifyDataSetChanged();
			this.settingView
					.getRootView()
					.postDelayed(new ClearCacheDismissTask(this, dialog), 1500);
		} catch (Exception e)
		{
			e.printStackTrace();
		}
	}
}
