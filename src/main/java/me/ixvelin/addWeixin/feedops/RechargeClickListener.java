package me.ixvelin.addWeixin.feedops;

import android.view.View;

import com.TelbeVan.SweetShow.activity.MainActivity;

import me.ixvelin.addWeixin.dialog.ImageTipDialog;

/**
 * Button handler on the not-enough-gold prompt: it closes the prompt and opens the pay screen
 * through ViewFactory, with MainActivity's instance as the context.
 */
class RechargeClickListener implements View.OnClickListener {
	final PurchaseManager manager;
	final ImageTipDialog dialog;

	RechargeClickListener(PurchaseManager manager,
			ImageTipDialog dialog) {
		this.manager = manager;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View view) {
		dialog.dismiss();
		ViewFactory.startPayActivity(MainActivity
				.getInstance());
	}
}
