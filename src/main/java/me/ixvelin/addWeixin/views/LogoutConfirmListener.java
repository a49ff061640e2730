/*
 * Carries out the logout once confirmed: closes the dialog, logs out through UserStore, resets the
 * page stack and replaces MainActivity with LoginActivity.
 */
package me.ixvelin.addWeixin.views;

import android.app.Dialog;
import android.content.Intent;

import com.TelbeVan.SweetShow.activity.LoginActivity;
import com.TelbeVan.SweetShow.activity.MainActivity;

import me.ixvelin.addWeixin.dialog.DialogConfirmCallback;
import me.ixvelin.addWeixin.feedops.PageStack;
import me.ixvelin.addWeixin.feedops.UserStore;

class LogoutConfirmListener implements DialogConfirmCallback
{
	final LogoutClickListener logoutListener;

	LogoutConfirmListener(LogoutClickListener logoutListener)
	{
		this.logoutListener = logoutListener;
	}

	@Override
	public void onClick(Dialog dialog)
	{
		// Session and PageStack state are cleared before the login screen starts.
		dialog.dismiss();
		UserStore.logout();
		PageStack.getInstance().reset();
		Intent intent = new Intent(MainActivity.getInstance(),
				LoginActivity.class);
		MainActivity.getInstance().startActivity(intent);
		// Finishing MainActivity after starting LoginActivity removes it from the back stack, so
		// Back from the login screen cannot return to it.
		MainActivity.getInstance().finish();
	}
}
