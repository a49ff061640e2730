/*
 * Shows purchase dialogs and handles the answers to the hongbao_send requests their confirm
 * listeners send. The single instance is built when the class loads and registers with the request
 * manager. The package-visible loadingDialog is shared: the confirm listeners create and show it,
 * and onRequestDone and the toast runnables hide it. An unsuccessful result leads either to a
 * recharge prompt or to an error toast posted on the handler.
 */
package me.ixvelin.addWeixin.feedops;

import android.os.Handler;
import android.view.View;

import com.TelbeVan.SweetShow.R;
import com.TelbeVan.SweetShow.activity.MainActivity;

import com.alibaba.fastjson.JSONObject;
import me.ixvelin.addWeixin.dialog.ImageTipDialog;
import me.ixvelin.addWeixin.dialog.PurchaseDialog;
import me.ixvelin.addWeixin.net.ApiRequest;
import me.ixvelin.addWeixin.net.RequestManager;
import me.ixvelin.addWeixin.net.RequestType;
import me.ixvelin.addWeixin.net.Response;
import me.ixvelin.addWeixin.net.ResponseListener;
import me.ixvelin.addWeixin.util.ToastUtils;
import me.ixvelin.addWeixin.widget.LoadingDialog;

public class PurchaseManager implements ResponseListener {
	private static PurchaseManager instance = new PurchaseManager();
	RequestManager requestManager = RequestManager.getInstance();
	LoadingDialog loadingDialog;
	/**
	 * Built in the static initializer, so it uses the looper of the thread that first loads this
	 * class, and posted toast runnables run on that thread.
	 */
	private Handler handler = new PurchaseHandler(this);

	private PurchaseManager() {
		this.requestManager.addListener(this);
		this.requestManager.start();
	}

	public static PurchaseManager getInstance() {
		return instance;
	}

	public void showPurchaseDialog(JSONObject orderJson) {
		PurchaseDialog dialog = new PurchaseDialog(
				MainActivity.getInstance());
		// gold must be a numeric string: "50" gives 50, while a missing or non-numeric value
		// throws before any dialog appears.
		int gold = Integer.parseInt(orderJson.getString("gold"));
		dialog.bindRedPacket(orderJson);
		dialog.confirmButton
				.setOnClickListener(new PurchaseConfirmListener(this, dialog,
						gold));
		dialog.show();
		// The content input and its layout are hidden after show().
		dialog.contentEdit.setVisibility(View.GONE);
		dialog.contentLayout.setVisibility(View.GONE);
	}

	@Override
	public void onRequestFailed(ApiRequest request, Response result) {
		// The failure callback moves onto the handler to hide the loading dialog and show a toast.
		this.handler.post(new FailToastRunnable(this, result));
	}

	@Override
	public void onRequestDone(ApiRequest request, Response result) {
		if (this.loadingDialog != null)
			this.loadingDialog.dismiss();
		// A null result counts as a failure. The 1002 check reads data.info.code; a null result or
		// a missing data or info throws, is caught, and falls through to the generic error toast.
		if ((result != null) ? !result.isSuccess() : true) {
			try {
				// code 1002: not enough gold, offer to recharge
				if ((result.getData().getJSONObject("info").containsKey("code"))
						&& (result.getData().getJSONObject("info").getInteger("code").intValue() == 1002)) {
					ImageTipDialog tipDialog = new ImageTipDialog(
							MainActivity.getInstance());
					tipDialog.setTitleText("金币不足");
					tipDialog.setImage(R.mipmap.icn_exchange_no_money);
					tipDialog.getConfirmButton().setVisibility(View.VISIBLE);
					tipDialog.getConfirmButton().setText("立即充值");
					tipDialog.getConfirmButton().setOnClickListener(
							new RechargeClickListener(this, tipDialog));
					tipDialog.show();
					// Returning here skips the error toast, so only the recharge prompt is shown.
					return;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			this.handler.post(new ErrorToastRunnable(this, result));
		} else if (request.getMethodName().equals(RequestType.hongbao_send.toString())) {
			// A success toast is shown only for hongbao_send responses; other successful responses
			// that reach this listener do nothing more.
			ToastUtils.show(MainActivity.getInstance(), "发送成功");
		}
	}

	/**
	 * Same as showPurchaseDialog, but its listener also sends the subject id and can fall back to
	 * the order's msg.
	 */
	public void showSubjectPurchaseDialog(JSONObject orderJson) {
		PurchaseDialog dialog = new PurchaseDialog(
				MainActivity.getInstance());
		int gold = Integer.parseInt(orderJson.getString("gold"));
		dialog.bindRedPacket(orderJson);
		dialog.confirmButton.setOnClickListener(new SubjectPurchaseListener(
				this, dialog, orderJson, gold));
		dialog.show();
		dialog.contentEdit.setVisibility(View.GONE);
		dialog.contentLayout.setVisibility(View.GONE);
	}
}
