// Stand-in for the Getui push SDK's PushManager (com.igexin.sdk). Push messages reach the app as
// broadcasts of the action "com.igexin.sdk.action.<app id>" to the app's own package, with extras
// "action" = 10001 and "payload" (bytes) for a message, "action" = 10002 and "clientid" for the
// client id. initialize gives this install's client id (made once and kept in the app's
// preferences) in such a broadcast. The app id is the meta-data PUSH_APPID of the application, or
// else the last part of the package name.
package com.igexin.sdk;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import java.util.UUID;

public class PushManager {
    private static final String TAG = "PushManager";
    private static final int ACTION_GET_CLIENT_ID = 10002;

    private static final PushManager instance = new PushManager();

    public static PushManager getInstance() {
        return instance;
    }

    /**
     * Unlike Getui, nothing is registered with a push server: only this client-id broadcast is
     * ever sent, never a 10001 payload message.
     */
    public void initialize(Context context) {
        String clientId = clientId(context);
        Intent intent = new Intent("com.igexin.sdk.action." + appId(context));
        intent.setPackage(context.getPackageName());
        intent.putExtra("action", ACTION_GET_CLIENT_ID);
        intent.putExtra("clientid", clientId);
        Log.i(TAG, "initialize: client id " + clientId);
        context.sendBroadcast(intent);
    }

    private static synchronized String clientId(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("getui_push", Context.MODE_PRIVATE);
        String clientId = prefs.getString("clientid", null);
        if (clientId == null) {
            clientId = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString("clientid", clientId).commit();
        }
        return clientId;
    }

    private static String appId(Context context) {
        String packageName = context.getPackageName();
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(packageName, PackageManager.GET_META_DATA);
            if (info.metaData != null && info.metaData.getString("PUSH_APPID") != null) {
                return info.metaData.getString("PUSH_APPID");
            }
        } catch (PackageManager.NameNotFoundException e) {
            Log.w(TAG, "no package info for " + packageName);
        }
        // Getui takes the app id from PUSH_APPID; the fallback to the package name's last part
        // belongs to this stub only.
        return packageName.substring(packageName.lastIndexOf('.') + 1);
    }
}
