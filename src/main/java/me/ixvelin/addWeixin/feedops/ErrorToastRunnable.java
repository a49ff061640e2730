/*
 * Posted on PurchaseManager's handler after an unsuccessful response. It hides the shared loading
 * dialog and toasts the server's message, keeping the default "操作失败" text when reading the message
 * throws, as it does for a null response.
 */
package me.ixvelin.addWeixin.feedops;

import com.TelbeVan.SweetShow.activity.MainActivity;

import me.ixvelin.addWeixin.net.Response;
import me.ixvelin.addWeixin.util.ToastUtils;

class ErrorToastRunnable implements Runnable {
	final PurchaseManager manager;
	final Response result;

	ErrorToastRunnable(PurchaseManager manager, Response result) {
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
