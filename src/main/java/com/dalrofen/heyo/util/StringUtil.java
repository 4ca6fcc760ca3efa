/*
 * Counts the leading characters two strings share, optionally after zero-padding the shorter one.
 */
package com.dalrofen.heyo.util;

public class StringUtil {

    /**
     * 获取公共前缀长度
     */
    public static int commonPrefixLength(String aStr, String bStr) {
        // 公共前缀长度
        int compareLen = 0;
        // 可以比较的前缀长度
        int len = 0;
        if (aStr.length() < bStr.length()) {
            len = aStr.length();
        } else {
            len = bStr.length();
        }
        // 开始比较前缀
        if (len > 0) {
            int i = 0;
            // Stops at the first mismatch or at the shorter length, so abcd and abxy give 2 and an
            // empty string gives 0.
            while (i < len && aStr.charAt(i) == bStr.charAt(i)) {
                i++;
                compareLen++;
            }
        }
        return compareLen;
    }

    public static int commonPrefixLengthPadded(String aString, String bString) {
        int maxLength = aString.length() > bString.length() ? aString.length() : bString.length();

        // Each pass prepends one '0' to a string shorter than i+1, leaving both at maxLength. For
        // example, 12 and 0123 become 0012 and 0123, sharing a prefix of 1.
        for (int i = 0; i < maxLength; i++) {
            if (aString.length() - 1 - i < 0) {
                aString = "0"+ aString;
            }
            if (bString.length() - 1 - i < 0) {
                bString = "0"+ bString;
            }
        }
        return commonPrefixLength(aString, bString);
    }
}
