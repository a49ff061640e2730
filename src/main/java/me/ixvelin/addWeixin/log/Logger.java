/*
 * Every method forwards to one android.util.Log level after passing the message through
 * String.valueOf. The long spellings call the short ones, so a change to a level's output belongs
 * in d, e, info, warn or verbose.
 */
package me.ixvelin.addWeixin.log;

import android.util.Log;

/**
 * Static logging front for the app, written to android.util.Log. Each level has two spellings,
 * as the callers use both: d/debug, e/error, info/log, warn and verbose. A null message is logged
 * as "null".
 */
public class Logger {

    /**
     * Protected so LogUtil can extend the class; since every member is static, no instance is ever
     * needed.
     */
    protected Logger() {
    }

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void debug(String tag, String msg) {
        d(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void error(String tag, String msg) {
        e(tag, msg);
    }

    public static void info(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void log(String tag, String msg) {
        info(tag, msg);
    }

    public static void warn(String tag, String msg) {
        Log.w(tag, String.valueOf(msg));
    }

    public static void verbose(String tag, String msg) {
        Log.v(tag, String.valueOf(msg));
    }
}
