/*
 * Confirm handler for the subject purchase dialog. Like PurchaseConfirmListener, it closes the
 * dialog, shows the shared loading dialog and sends hongbao_send with gold as score. It also sends
 * the subject id from order.sbj.id, and when nothing was typed it sends the order's own msg
 * instead of an empty string.
 */
package me.ixvelin.addWeixin.feedops;

import android.view.View;

import com.TelbeVan.SweetShow.activity.MainActivity;

import com.alibaba.fastjson.JSONObject;
import me.ixvelin.addWeixin.dialog.PurchaseDialog;
import me.ixvelin.addWeixin.net.ApiRequest;
import me.ixvelin.addWeixin.net.RequestType;
import me.ixvelin.addWeixin.util.StringUtils;
import me.ixvelin.addWeixin.widget.LoadingDialog;

class SubjectPurchaseListener implements View.OnClickListener {
	final PurchaseManager manager;
	final PurchaseDialog dialog;
	final JSONObject order;
	final int gold;

	SubjectPurchaseListener(PurchaseManager manager,
			PurchaseDialog dialog, JSONObject order,
			int gold) {
		this.manager = manager;
		this.dialog = dialog;
		this.order = order;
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
		// order must hold a sbj object; when it is absent, getJSONObject gives null and this line
		// throws before the request is sent.
		request.setParam("id", order.getJSONObject("sbj").getString("id"));
		request.setParam("score", gold + "");
		if (!StringUtils.isEmpty(dialog.getContent()))
			request.setParam("msg", dialog.getContent());
		else
			request.setParam("msg", order.getString("msg"));
		manager.requestManager.send(request);
	}

}
