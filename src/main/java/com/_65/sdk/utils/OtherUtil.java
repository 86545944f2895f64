package com._65.sdk.utils;

/**
 * Small text checks.
 */
public class OtherUtil {

    /**
     * True when the text holds a CJK character; false for null.
     */
    public static boolean isChinese(String str) {
        if (str == null) {
            return false;
        }
        for (int i = 0; i < str.length(); i++) {
            // Each UTF-16 unit is tested on its own, so a Han character outside the BMP, split
            // into surrogates, does not count.
            if (Character.UnicodeScript.of(str.charAt(i)) == Character.UnicodeScript.HAN) {
                return true;
            }
        }
        return false;
    }
}
