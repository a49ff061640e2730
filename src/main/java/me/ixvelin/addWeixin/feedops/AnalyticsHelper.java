package me.ixvelin.addWeixin.feedops;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import me.ixvelin.addWeixin.log.Logger;

/**
 * Hands the app's usage events to Umeng analytics and tells which distribution channel this build
 * comes from (the "UMENG_CHANNEL" meta-data of the application, sent as "ch" with every API call).
 */
public class AnalyticsHelper {

    private static Context context;
    private static String channel;

    public static void init(Context ctx) {
        context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
        channel = null;
        getChannel();
    }

    /**
     * The channel named in the manifest, or "" when there is none.
     */
    public static String getChannel() {
        if (channel != null) {
            return channel;
        }
        if (context == null) {
            return "";
        }
        String value = "";
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(
                    context.getPackageName(), PackageManager.GET_META_DATA);
            if (info.metaData != null && info.metaData.get("UMENG_CHANNEL") != null) {
                value = String.valueOf(info.metaData.get("UMENG_CHANNEL"));
            }
        } catch (Exception e) {
            Logger.error("AnalyticsHelper", "no channel: " + e);
        }
        channel = value;
        return channel;
    }

    public static void trackEvent(String eventId) {
        if (context == null) {
            return;
        }
        MobclickAgent.onEvent(context, eventId);
    }

    /**
     * Values are sent as text; a null value is sent as "".
     */
    public static void trackEventWithParams(String eventId, Map<String, ?> params) {
        if (context == null) {
            return;
        }
        HashMap<String, String> values = new HashMap<String, String>();
        if (params != null) {
            Iterator<? extends Map.Entry<String, ?>> it = params.entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry<String, ?> entry = it.next();
                values.put(entry.getKey(), entry.getValue() == null ? "" : String.valueOf(entry.getValue()));
            }
        }
        MobclickAgent.onEvent(context, eventId, values);
    }
}
