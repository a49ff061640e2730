package me.ixvelin.addWeixin.utils;

/**
 * The same connectivity checks under the package name some callers import; every member comes
 * from me.ixvelin.addWeixin.util.NetworkUtils2.
 */
public class NetworkUtils2 extends me.ixvelin.addWeixin.util.NetworkUtils2 {

    protected NetworkUtils2() {
    }
}
