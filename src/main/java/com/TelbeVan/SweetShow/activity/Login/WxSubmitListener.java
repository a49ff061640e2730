/*
 * Submit handler for the WeChat account field. An empty value, or one that
 * SensitiveWordChecker.check rejects, shows a toast. Otherwise a user_edit request carrying the
 * value as wechat is sent, and loading is shown.
 */
package com.TelbeVan.SweetShow.activity.Login;

import android.view.View;

import me.ixvelin.addWeixin.net.ApiRequest;
import me.ixvelin.addWeixin.net.RequestType;
import me.ixvelin.addWeixin.util.SensitiveWordChecker;
import me.ixvelin.addWeixin.util.StringUtils;
import me.ixvelin.addWeixin.util.ToastUtils;

class WxSubmitListener implements View.OnClickListener {
    final InPutWxActivity activity;

    WxSubmitListener(InPutWxActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        String wxAccount = activity.wxInput.getText().toString();
        if (StringUtils.isEmpty(wxAccount)) {
            ToastUtils.show(activity, "请输入微信号");
        } else if (!SensitiveWordChecker.check(wxAccount)) {
            ToastUtils.show(activity, "您输入的微信号格式不对");
        } else {
            ApiRequest request = ApiRequest.create(RequestType.user_edit);
            request.setParam("wechat", wxAccount);
            activity.requestManager.send(request);
            activity.showLoading();
        }
    }
}
