/*
 * Answers connectivity questions from ConnectivityManager's active network. Every check goes
 * through activeNetwork, which gives null when there is no context, no service or no active
 * network, and a null there makes each check false.
 */
package me.ixvelin.addWeixin.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.TelbeVan.SweetShow.application.Myapplication;

/**
 * Connectivity checks. The no-argument forms ask through the application context and answer
 * false before the application has started.
 */
public class NetworkUtils {

    protected NetworkUtils() {
    }

    /**
     * True when the active network is connected (or connecting).
     */
    public static boolean isNetworkAvailable() {
        NetworkInfo info = activeNetwork(Myapplication.getInstance());
        // Connecting counts as available, so a caller may start a request before the link is fully
        // up.
        return info != null && info.isConnectedOrConnecting();
    }

    public static boolean isAvailable() {
        return isNetworkAvailable();
    }

    public static boolean isConnected() {
        return isNetworkAvailable();
    }

    /**
     * True when the active network is a Wi-Fi network.
     */
    public static boolean isWifi(Context context) {
        NetworkInfo info = activeNetwork(context);
        // Only the type is tested, so a Wi-Fi network that is still connecting counts;
        // isWifiConnected also requires the connection.
        return info != null && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    /**
     * True when the active network is Wi-Fi and connected, e.g. to start video playback
     * without using mobile data.
     */
    public static boolean isWifiConnected(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info != null && info.getType() == ConnectivityManager.TYPE_WIFI && info.isConnected();
    }

    private static NetworkInfo activeNetwork(Context context) {
        if (context == null) {
            return null;
        }
        // The service is always looked up on the application context, whatever context was passed
        // in.
        ConnectivityManager manager = (ConnectivityManager) context.getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        return manager == null ? null : manager.getActiveNetworkInfo();
    }
}
