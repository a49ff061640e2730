// Stand-in for the Ping++ payment SDK's PaymentActivity (com.pingplusplus.android), the screen that
// pays a charge made by the app's server. It is started (through the manifest's activity-alias
// <package>.wxapi.WXPayEntryActivity) with the charge JSON in the extra
// "com.pingplusplus.android.PaymentActivity.CHARGE" and finishes with RESULT_OK and "pay_result"
// ("success", "cancel" or "fail", the last with "error_msg" and "extra_msg").
// No payment channel can be had here, so it answers unpaid ("fail"). Only a test's own call to
// answerPaidForTest(true) makes the next payment go through: the paid charge is then reported to
// the server replacement as the payment service's notice would be,
// GET <server root>/pay/notify?charge=<charge id> (root: the setting sweetshow.api.url without its
// path), and "success" is answered only once the server accepted that notice.
package com.pingplusplus.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

public class PaymentActivity extends Activity {
    public static final String EXTRA_CHARGE = "com.pingplusplus.android.PaymentActivity.CHARGE";

    private static final String TAG = "PaymentActivity";
    private static boolean answerPaid = false;

    /**
     * For tests only (app code never calls it): true makes the next payment go through, false
     * makes payments answer unpaid again.
     */
    public static synchronized void answerPaidForTest(boolean paid) {
        answerPaid = paid;
    }

    private static synchronized boolean takePaidAnswer() {
        boolean paid = answerPaid;
        answerPaid = false;
        return paid;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String chargeJson = getIntent().getStringExtra(EXTRA_CHARGE);
        JSONObject charge = null;
        try {
            charge = chargeJson == null ? null : JSON.parseObject(chargeJson);
        } catch (RuntimeException e) {
            Log.w(TAG, "charge is not JSON: " + chargeJson);
        }
        if (charge == null || charge.getString("id") == null) {
            finishWith("fail", "invalid_charge", "the charge has no id");
            return;
        }
        final String chargeId = charge.getString("id");
        final String channel = String.valueOf(charge.getString("channel"));
        if (!takePaidAnswer()) {
            // Every unpaid charge ends here as fail with channel_unavailable, whatever the
            // channel; Ping++ itself opens the channel's payment, and answers invalid when the
            // channel's app, such as WeChat, is not installed.
            finishWith("fail", "channel_unavailable",
                    "payment channel " + channel + " is not available, charge " + chargeId + " is not paid");
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                final String failure = notifyPaid(chargeId);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (failure == null) {
                            finishWith("success", "", "");
                        } else {
                            finishWith("fail", "notify_failed", failure);
                        }
                    }
                });
            }
        }, "Ping++ notify").start();
    }

    /** Reports the charge paid to the server; null when it accepted, else why not. */
    private static String notifyPaid(String chargeId) {
        HttpURLConnection connection = null;
        try {
            URL api = new URL(System.getProperty("sweetshow.api.url", "http://127.0.0.1:8360/api?"));
            URL notice = new URL(api.getProtocol(), api.getHost(), api.getPort(),
                    "/pay/notify?charge=" + URLEncoder.encode(chargeId, "UTF-8"));
            connection = (HttpURLConnection) notice.openConnection();
            connection.setRequestMethod("GET");
            int code = connection.getResponseCode();
            InputStream in = code / 100 == 2 ? connection.getInputStream() : connection.getErrorStream();
            String body = in == null ? "" : read(in);
            if (code / 100 != 2) {
                return "notice refused: HTTP " + code + " " + body;
            }
            try {
                Object answer = JSON.parse(body);
                if (answer instanceof JSONObject && ((JSONObject) answer).containsKey("status")
                        && ((JSONObject) answer).getIntValue("status") != 0) {
                    return "notice refused: " + ((JSONObject) answer).getString("message");
                }
            } catch (RuntimeException notJson) {
                // a plain-text answer with a 2xx code is an acceptance
            }
            return null;
        } catch (IOException e) {
            return "notice not delivered: " + e.getMessage();
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private static String read(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        } finally {
            in.close();
        }
    }

    private void finishWith(String result, String errorMsg, String extraMsg) {
        Log.i(TAG, "pay_result " + result + " " + errorMsg + " " + extraMsg);
        Intent data = new Intent();
        data.putExtra("pay_result", result);
        data.putExtra("error_msg", errorMsg);
        data.putExtra("extra_msg", extraMsg);
        setResult(RESULT_OK, data);
        finish();
    }
}
