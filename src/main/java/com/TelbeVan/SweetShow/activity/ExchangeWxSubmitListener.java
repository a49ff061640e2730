/*
 * Submits a gold exchange from ExchangeWxActivity. The checks run in order: an amount must be
 * chosen, the message must be filled in when the edit box is shown, and the user's score must
 * cover the amount, otherwise a recharge dialog opens. When all checks pass, it builds the request
 * parameters and hands them to PurchaseManager's subject or plain purchase dialog. It then records
 * analytics and finishes the activity.
 */
package com.TelbeVan.SweetShow.activity;

import android.view.View;

import com.TelbeVan.SweetShow.R;

import java.util.HashMap;

import com.alibaba.fastjson.JSONObject;
import com.json.JsonObject;
import me.ixvelin.addWeixin.dialog.ImageTipDialog;
import me.ixvelin.addWeixin.feedops.AnalyticsHelper;
import me.ixvelin.addWeixin.feedops.ExchangeController;
import me.ixvelin.addWeixin.feedops.PurchaseManager;
import me.ixvelin.addWeixin.feedops.UserStore;
import me.ixvelin.addWeixin.util.StringUtils;

class ExchangeWxSubmitListener implements View.OnClickListener {
    final ExchangeWxActivity activity;

    ExchangeWxSubmitListener(ExchangeWxActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(View v) {
        // An amount of zero stops here with a toast.
        if(activity.selectedAmount == 0){
            activity.showToast("请选择金币");
            return;
        }

        if(activity.showEditText && StringUtils.isEmpty(activity.editText.getText().toString())){
            activity.showToast("请输入内容");
            return;
        }

        // With score 5 and selectedAmount 10 the exchange stops here, and the dialog's confirm
        // button becomes a recharge entry through ImageTipRechargeListener.
        if(activity.score < activity.selectedAmount){
            ImageTipDialog dialog = new ImageTipDialog(activity);
            dialog.setTitleText("金币不足");
            dialog.setImage(R.mipmap.icn_exchange_no_money);
            dialog.getConfirmButton().setVisibility(View.VISIBLE);
            dialog.getConfirmButton().setText("立即充值");
            dialog.getConfirmButton().setOnClickListener(new ImageTipRechargeListener(this, dialog));
            dialog.show();
            return;
        }

        JSONObject param = new JsonObject();
        param.put("msg", activity.editText.getText().toString());
        // The amount is sent as a string, and "sbj" carries the activity's paramJson, which may be
        // null.
        param.put("gold", activity.selectedAmount + "");
        param.put("sbj", activity.paramJson);

        if(activity.showEditText){
            AnalyticsHelper.trackEvent("exchange_pack");
            param.put("msg", activity.editText.getText().toString());
        }else{
            AnalyticsHelper.trackEvent("notification_pack");
        }

        // A non-null paramJson goes to the subject purchase dialog; otherwise the plain one is
        // used.
        if(activity.paramJson != null){
            PurchaseManager.getInstance().showSubjectPurchaseDialog(param);
        }else{
            PurchaseManager.getInstance().showPurchaseDialog(param);
        }

        // Errors while gathering analytics data from ExchangeController or UserStore are caught
        // and printed, so they never stop the finish below.
        try {
            HashMap<String, String> params = new HashMap<String, String>();
            params.put("当前用户id", UserStore.getAuthSuffix());

            // The target user's id comes from the exchange data when the edit box is shown, and
            // from getHongbaoData otherwise.
            if(activity.showEditText) {
                params.put("用户id", "" + ExchangeController.getInstance().getExchangeData().getString("id"));
            }else{
                params.put("用户id", "" + ExchangeController.getInstance().getHongbaoData().getString("id"));
            }

            params.put("赠送的金币金额", "" + activity.selectedAmount);
            if(activity.showEditText) {
                params.put("发送的文字", "" + activity.editText.getText().toString());
            }
            AnalyticsHelper.trackEventWithParams("塞进红包",params);
        }catch (Exception e){
            e.printStackTrace();
        }
        // Finishing happens after the purchase dialog is requested, whether or not the analytics
        // step succeeded.
        activity.finish();
    }
}
