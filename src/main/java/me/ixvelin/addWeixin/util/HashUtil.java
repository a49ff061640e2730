/*
 * Turns bytes into a fixed-length lower-case hex digest string that serves as a stable cache file
 * name.
 */
package me.ixvelin.addWeixin.util;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Digest helper for cache file names: the same input always gives the same name.
 */
public class HashUtil {

    private static final char[] HEX = "0123456789abcdef".toCharArray();

    protected HashUtil() {
    }

    /**
     * Lower-case hex MD5 of the bytes (32 characters).
     */
    public static String hash(byte[] data) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] sum = digest.digest(data);
            char[] out = new char[sum.length * 2];
            for (int i = 0; i < sum.length; i++) {
                // Each digest byte gives two characters, high nibble then low; the 0xf mask undoes
                // sign extension of negative bytes so the index stays within 0 to 15, e.g. byte
                // 0xA3 gives "a3".
                out[i * 2] = HEX[(sum[i] >> 4) & 0xf];
                out[i * 2 + 1] = HEX[sum[i] & 0xf];
            }
            return new String(out);
        } catch (NoSuchAlgorithmException e) {
            // MD5 is part of every Java platform; this cannot happen.
            throw new IllegalStateException(e);
        }
    }
}
