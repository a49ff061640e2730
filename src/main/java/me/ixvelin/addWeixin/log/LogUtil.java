/*
 * Adds nothing: a subclass alias, so callers can reach Logger's static methods through this name.
 */
package me.ixvelin.addWeixin.log;

/**
 * The same logger under the name some callers use; every level comes from Logger.
 */
public class LogUtil extends Logger {

    protected LogUtil() {
    }
}
