/*
 * Adds no behaviour of its own; the protected constructor keeps outside code from creating
 * instances but still allows subclasses.
 */
package me.ixvelin.addWeixin.utils;

/**
 * The same toast helper under the package name some callers import; every member comes from
 * me.ixvelin.addWeixin.util.ToastUtils.
 */
public class ToastUtils extends me.ixvelin.addWeixin.util.ToastUtils {

    protected ToastUtils() {
    }
}
