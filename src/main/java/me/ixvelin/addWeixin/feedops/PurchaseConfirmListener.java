/*
 * Confirm handler for the purchase dialog. It closes the dialog, shows PurchaseManager's shared
 * loading dialog (created on first use) and sends hongbao_send with the gold amount as score and
 * the typed text as msg. PurchaseManager.onRequestDone receives the answer and hides the loading
 * dialog.
 */
package me.ixvelin.addWeixin.feedops;

import android.view.View;

import com.TelbeVan.SweetShow.activity.MainActivity;

import me.ixvelin.addWeixin.dialog.PurchaseDialog;
import me.ixvelin.addWeixin.net.ApiRequest;
import me.ixvelin.addWeixin.net.RequestType;
import me.ixvelin.addWeixin.util.StringUtils;
import me.ixvelin.addWeixin.widget.LoadingDialog;

class PurchaseConfirmListener implements View.OnClickListener {
	final PurchaseManager manager;
	final PurchaseDialog dialog;
	final int gold;

	PurchaseConfirmListener(PurchaseManager manager, PurchaseDialog dialog,
			int gold) {
		this.manager = manager;
		this.dialog = dialog;
		this.gold = gold;
	}

	@Override
	public void onClick(View view) {
		dialog.dismiss();
		if (manager.loadingDialog == null)
			manager.loadingDialog = new LoadingDialog(
					MainActivity.getInstance());
		manager.loadingDialog.show();
		ApiRequest request = ApiRequest
				.create(RequestType.hongbao_send);
		request.setParam("score", gold + "");
		// Empty or missing content is sent as an empty msg.
		if (!StringUtils.isEmpty(dialog.getContent()))
			request.setParam("msg", dialog.getContent());
		else
			request.setParam("msg", "");
		manager.requestManager.send(request);
	}
}
