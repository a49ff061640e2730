/*
 * Runnable that dismisses the ImageTipDialog it was given; posting it with a delay closes a tip
 * after a pause.
 */
package me.ixvelin.addWeixin.views;

import me.ixvelin.addWeixin.dialog.ImageTipDialog;

class SettingDismissTask implements Runnable
{
    final ImageTipDialog dialog;
    final SystemSettingView settingView;
    SettingDismissTask(SystemSettingView settingView,ImageTipDialog dialog)
    {
        this.settingView = settingView;
        this.dialog = dialog;
    }

    @Override
    public void run() {
        dialog.dismiss();

    }
}
