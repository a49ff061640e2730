/*
 * Posted on PurchaseManager's handler from onRequestFailed. It hides the shared loading dialog and
 * toasts the response message, falling back to the default "操作失败" text when reading the message
 * throws, for example on a null response.
 */
package me.ixvelin.addWeixin.feedops;

import com.TelbeVan.SweetShow.activity.MainActivity;

import me.ixvelin.addWeixin.net.Response;
import me.ixvelin.addWeixin.util.ToastUtils;

class FailToastRunnable implements Runnable {
	final PurchaseManager manager;
	final Response result;

	FailToastRunnable(PurchaseManager manager, Response result) {
		this.manager = manager;
		this.result = result;
	}

	@Override
	public void run() {
		if (manager.loadingDialog != null)
			manager.loadingDialog.dismiss();
		String message = "操作失败";
		try {
			message = result.getMessage();
		} catch (Exception e) {
			e.printStackTrace();
		}
		ToastUtils.show(MainActivity.getInstance(), message);
	}
}
