/*
 * Asks the user to confirm logout in a CommonTipDialog; the logout itself runs only in
 * LogoutConfirmListener, set as the dialog's confirm callback.
 */
package me.ixvelin.addWeixin.views;

import android.view.View;

import me.ixvelin.addWeixin.dialog.CommonTipDialog;

class LogoutClickListener implements View.OnClickListener
{
	final SystemSettingView systemSettingView;

	LogoutClickListener(SystemSettingView systemSettingView)
	{
		this.systemSettingView = systemSettingView;
	}

	@Override
	public void onClick(View v)
	{
		CommonTipDialog dialog = new CommonTipDialog(
				this.systemSettingView.getContext());
		dialog.setMessage("确定退出？");
		dialog.setCallback(new LogoutConfirmListener(this));
		dialog.show();
	}
}
