/*
 * Small stateless helpers: empty checks, mainland mobile number validation, megabyte formatting
 * and URL-to-file-name hashing through HashUtil.
 */
package me.ixvelin.addWeixin.util;

import java.nio.charset.StandardCharsets;
import java.util.Locale;
import java.util.regex.Pattern;

/**
 * String helpers used across the app.
 */
public class StringUtils {

    /**
     * A mainland mobile number without country code: 11 digits starting with 1, second digit 3-9.
     */
    private static final Pattern PHONE_NUMBER = Pattern.compile("^1[3-9]\\d{9}$");

    protected StringUtils() {
    }

    /**
     * True for null and "".
     */
    public static boolean isEmpty(String str) {
        // A string of spaces is not empty here; callers that want that must trim first.
        return str == null || str.length() == 0;
    }

    /**
     * True when the text, trimmed, is a mainland mobile number such as 13800138000.
     */
    public static boolean isPhoneNumber(String str) {
        if (isEmpty(str)) {
            return false;
        }
        return PHONE_NUMBER.matcher(str.trim()).matches();
    }

    /**
     * A byte count in megabytes with two decimals, e.g. 1572864 gives "1.50". Callers append
     * the unit.
     */
    public static String formatSize(long bytes) {
        // Locale.US keeps the decimal point a period on every device; %.2f rounds half up, so
        // 1048575 bytes gives "1.00".
        return String.format(Locale.US, "%.2f", bytes / (1024.0 * 1024.0));
    }

    /**
     * A safe, stable file name for a URL: the hex MD5 of its UTF-8 bytes, without extension.
     */
    public static String toFileName(String url) {
        // Null is hashed as the empty string instead of throwing, so every null URL gets the same
        // name.
        String text = url == null ? "" : url;
        return HashUtil.hash(text.getBytes(StandardCharsets.UTF_8));
    }
}
