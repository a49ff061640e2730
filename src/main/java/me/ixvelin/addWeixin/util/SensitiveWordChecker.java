/*
 * Two independent checks on user text. containsSensitiveWord lower-cases the text, looks for any
 * listed word as a substring, then strips separators and looks for a run of six digits; check
 * accepts either the WeChat id pattern or a mobile number. The word list lives in a static field
 * built lazily under the class lock, and reset() clears it so the next call builds it again.
 */
package me.ixvelin.addWeixin.util;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

/**
 * Content rules for user text. Card text and comments must not leak a WeChat or QQ contact
 * (containsSensitiveWord), and a WeChat id typed by the user must have a valid form (check).
 */
public class SensitiveWordChecker {

    /**
     * Words that announce a contact. Matched case-insensitively anywhere in the text.
     */
    private static final String[] WORDS = {
            "微信", "薇信", "威信", "weixin", "wechat", "vx", "wx",
            "qq", "扣扣", "企鹅号", "加我"
    };

    /**
     * Six or more digits in a row, once spaces and common separators are removed: a QQ number
     * or a phone number.
     */
    private static final Pattern NUMBER = Pattern.compile("\\d{6,}");
    /**
     * Whitespace, hyphen, underscore, period, comma in ASCII and full-width, the CJK full stop and
     * the middle dot; any run of them is removed.
     */
    private static final Pattern SEPARATORS = Pattern.compile("[\\s\\-_.,，。·]+");

    /**
     * A WeChat id: 6 to 20 letters, digits, "_" or "-", starting with a letter.
     */
    private static final Pattern WECHAT_ID = Pattern.compile("^[a-zA-Z][a-zA-Z0-9_-]{5,19}$");

    /**
     * The lower-cased word list, built on first use and dropped by reset().
     */
    private static List<String> loadedWords;

    protected SensitiveWordChecker() {
    }

    /**
     * Synchronized with reset(), and the list is filled in a local before it is published, so no
     * caller sees it half-built.
     */
    private static synchronized List<String> words() {
        if (loadedWords == null) {
            List<String> words = new ArrayList<String>(WORDS.length);
            for (String word : WORDS) {
                words.add(word.toLowerCase(Locale.ROOT));
            }
            loadedWords = words;
        }
        return loadedWords;
    }

    /**
     * True when the text names a contact channel (e.g. "加我微信") or carries a QQ or phone
     * number (e.g. "12345678", "138 0013 8000").
     */
    public static boolean containsSensitiveWord(String text) {
        if (StringUtils.isEmpty(text)) {
            return false;
        }
        // Locale.ROOT keeps locale-specific case rules, such as the Turkish dotless i, from
        // changing matches; the Chinese words have no case.
        String lower = text.toLowerCase(Locale.ROOT);
        for (String word : words()) {
            // A plain substring test, so a short word also matches inside a longer one; e.g. "wx"
            // matches any text holding those two letters in a row.
            if (lower.contains(word)) {
                return true;
            }
        }
        // Separators are removed only for the number test: "138 0013 8000" becomes "13800138000"
        // and matches, while "12345" has five digits and passes.
        String compact = SEPARATORS.matcher(lower).replaceAll("");
        return NUMBER.matcher(compact).find();
    }

    /**
     * True when the text, trimmed, is a usable WeChat account: a WeChat id such as "abc_123" or
     * the mobile number the account is bound to.
     */
    public static boolean check(String account) {
        if (StringUtils.isEmpty(account)) {
            return false;
        }
        // Trimmed once so surrounding spaces fail neither pattern.
        String value = account.trim();
        // E.g. "abc_123" matches the id pattern (a letter then five more characters), "1abc123"
        // fails it by starting with a digit, and "13800138000" passes as a phone number.
        return WECHAT_ID.matcher(value).matches() || StringUtils.isPhoneNumber(value);
    }

    /**
     * Drops the loaded word list; the next check loads it again.
     */
    public static synchronized void reset() {
        loadedWords = null;
    }
}
