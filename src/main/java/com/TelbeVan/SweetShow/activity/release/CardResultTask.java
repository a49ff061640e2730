/*
 * Completes a card-creation request using the Response passed in as result and the
 * CreateCardActivity reached through callback. On success it hides the loading view, returns the
 * data as RESULT_OK extras, closes the screen and logs an analytics event tagged with the
 * activity's cardText. On failure the screen stays open and a toast shows the error.
 */
package com.TelbeVan.SweetShow.activity.release;

import android.app.Activity;
import android.content.Intent;

import java.util.HashMap;

import com.alibaba.fastjson.JSONObject;
import me.ixvelin.addWeixin.feedops.AnalyticsHelper;
import me.ixvelin.addWeixin.net.Response;

class CardResultTask implements Runnable {
    final CreateCardResultCallback callback;
    final Object result;

    CardResultTask(CreateCardResultCallback callback, Object result) {
        this.callback = callback;
        this.result = result;
    }

    @Override
    public void run() {
        // result must be a Response; any other object fails this cast.
        Response response = (Response) this.result;
        if (response.isSuccess()) {
            this.callback.activity.hideLoading();
            Intent intent = new Intent();
            JSONObject data = response.getData();
            // goldStr is added only when the data has a gold key, so the caller may get no
            // goldStr.
            if (data.containsKey("gold")) {
                intent.putExtra("goldStr", data.getJSONObject("gold").toJSONString());
            }
            intent.putExtra("resultJson", response.getData().toJSONString());
            // The caller gets the full returned data as resultJson.
            this.callback.activity.setResult(Activity.RESULT_OK, intent);
            this.callback.activity.finish();
            HashMap params = new HashMap();
            params.put("类型", this.callback.activity.cardText);
            AnalyticsHelper.trackEventWithParams("创建卡片成功", params);
            return;
        }
        String message;
        try {
            message = response.getErrorMessage();
        } catch (Exception e) {
            e.printStackTrace();
            message = "操作失败";
        }
        this.callback.activity.showToast(message);
    }
}
