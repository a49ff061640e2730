/*
 * Gold-coin recharge screen. onCreate requests product_get, and the reply fills the product
 * ItemContainer and the exchange-rule text. Picking a product stores it and opens a PayDialog
 * whose WeChat and Alipay views get listener classes holding this activity and the price;
 * requestCharge posts charge_create. Any other reply is treated as the charge and handed to the
 * app's payment entry activity. Its result returns in onActivityResult under request code 1.
 */
package com.TelbeVan.SweetShow.activity;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.TelbeVan.SweetShow.R;
import com.TelbeVan.SweetShow.activity.Login.BasesActivity;

import java.util.HashMap;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import me.ixvelin.addWeixin.dialog.PayDialog;
import me.ixvelin.addWeixin.dialog.SimpleImageAndTxtDialog;
import me.ixvelin.addWeixin.event.EventBus;
import me.ixvelin.addWeixin.feedops.AnalyticsHelper;
import me.ixvelin.addWeixin.log.Logger;
import me.ixvelin.addWeixin.net.ApiRequest;
import me.ixvelin.addWeixin.net.RequestType;
import me.ixvelin.addWeixin.net.Response;
import me.ixvelin.addWeixin.util.ToastUtils;
import me.ixvelin.addWeixin.widget.ItemContainer;
import me.ixvelin.addWeixin.widget.ItemContainerListener;
import me.ixvelin.addWeixin.widget.LoadingDialog;

public class PayActivity extends BasesActivity implements
        ItemContainerListener {

  private ItemContainer productContainer;
  private TextView ruleText;
  private ImageButton backButton;
  private TextView titleText;
  private JSONArray products;
  /**
   * Set in onProductSelected; requestCharge reads price and display from it, so a product must be
   * selected first.
   */
  private JSONObject selectedProduct;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_pay);
    productContainer = (ItemContainer) findViewById(R.id.charge_product);
    ruleText = (TextView) findViewById(R.id.rule);
    backButton = (ImageButton) findViewById(R.id.left_image);
    titleText = (TextView) findViewById(R.id.title_txt);
    titleText.setText("充值金币");
    backButton.setOnClickListener(new PayFinishListener(this));
    productContainer.setItemContainerListener(this);
    ApiRequest request = ApiRequest.create(RequestType.product_get);
    requestManager.send(request);
  }

  void requestCharge(String type, int amount) {
    ApiRequest request = ApiRequest.create(RequestType.charge_create);
    // The price is sent multiplied by 100, so a price of 6 is sent as amount "600".
    request.setParam("amount", amount * 100 + "");
    request.setParam("price", selectedProduct.getString("price"));
    request.setParam("display", selectedProduct.getString("display"));
    HashMap<String, String> params = new HashMap<>();
    params.put("price", selectedProduct.getString("price"));
    // Only "alipay" and "wx" set a channel; any other type sends the request without one.
    if (type.equals("alipay")) {
      request.setParam("channel", "alipay");
      params.put("type", "alipay");
    } else if (type.equals("wx")) {
      request.setParam("channel", "wx");
      params.put("type", "wx");
    }
    // The analytics event carries the price and, for the two known types, the channel.
    AnalyticsHelper.trackEventWithParams("setting_charge_info", params);

    requestManager.send(request);
  }

  @Override
  public void onProductSelected(Object productObj, int index) {
    this.selectedProduct = (JSONObject) productObj;
    PayDialog dialog = new PayDialog(this);
    // The price string must be an integer: "6" becomes 6, while "6.5" throws NumberFormatException
    // here.
    final int amount = Integer.parseInt(selectedProduct.getString("price"));
    dialog.wechatView.setOnClickListener(new PayWxListener(this,dialog,amount));
    dialog.alipayView.setOnClickListener(new PayAlipayListener(this,dialog,amount));
    dialog.show();
  }

  @Override
  public void onResponse(ApiRequest request, Response response) {
    if (request.getMethodPath().equals(RequestType.product_get.toString())) {
      products = response.getData().getJSONArray("item");
      productContainer.setData(products);
      ruleText.setText("金币兑换公式:  " + response.getData().getJSONObject("info").getString("desc"));
    } else {
      // Every reply other than product_get is handled as the charge_create reply.
      super.onResponse(request, response);
      Logger.e("payActivity", "付钱了");
      try {
        Intent intent = new Intent();
        String packageName = getPackageName();
        // The entry activity is found by this app's package name plus .wxapi.WXPayEntryActivity
        // and receives data.info.charge as a JSON string. If the reply lacks it, the exception is
        // caught and nothing launches.
        ComponentName componentName = new ComponentName(packageName,
                packageName + ".wxapi.WXPayEntryActivity");
        intent.setComponent(componentName);
        intent.putExtra("com.pingplusplus.android.PaymentActivity.CHARGE",
                response.getData().getJSONObject("info").getJSONObject("charge").toString());
        startActivityForResult(intent, 1);
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
  }

  @Override
  public void onFailure(ApiRequest request, Response response) {
    super.onFailure(request, response);
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    // Request code 1 matches the startActivityForResult call in onResponse.
    if (requestCode == 1) {
      if (resultCode == Activity.RESULT_OK) {
        String result = data.getExtras().getString("pay_result");
        if (result.equals("success")) {
          // Bus event 25 is the one ExchangeWxActivity registers for, so an open exchange screen
          // hears of the payment.
          EventBus.getInstance().post(25, null);
          LoadingDialog loadingDialog = new LoadingDialog(this);
          loadingDialog.getProgressView().setVisibility(View.GONE);
          loadingDialog.getMessageView().setVisibility(View.GONE);
          loadingDialog.getImageView().setVisibility(View.VISIBLE);
          loadingDialog.getImageView().setImageResource(R.mipmap.icn_loading_complete);
          loadingDialog.show();
          // The loading dialog, reused to show a completion image, is handed to PayUrlRunnable,
          // which runs after 1000 ms.
          new Handler().postDelayed(new PayUrlRunnable(this, loadingDialog), 1000);
        } else if (result.equals("cancel")) {
          ToastUtils.show(this, "操作取消");
        } else {// error
          // 错误信息
          String errorMsg = data.getExtras().getString("error_msg");
          String extraMsg = data.getExtras().getString("extra_msg");
          String msg = "";
          // Each non-empty message is appended after a newline, so error "a" with an empty extra
          // gives "\na".
          if (errorMsg.length() != 0) {
            msg = msg + "\n" + errorMsg;
          }
          if (extraMsg.length() != 0) {
            msg = msg + "\n" + extraMsg;
          }
          SimpleImageAndTxtDialog dialog = new SimpleImageAndTxtDialog(this);
          dialog.setContent(msg);
          dialog.setImage(R.mipmap.dialog_search_no_result);
          dialog.show();
        }
      } else if (resultCode == Activity.RESULT_CANCELED) {
        ToastUtils.show(this, "操作取消");
      }
    }
  }
}
