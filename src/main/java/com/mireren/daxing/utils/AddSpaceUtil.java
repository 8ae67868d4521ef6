/*
 * Splits long numbers into groups of four characters for display.
 */
package com.mireren.daxing.utils;

/**
 * 给长编号加空格，便于阅读
 */
public class AddSpaceUtil {

    /**
     * 像银行卡号一样每四位插入一个空格，例如 "12345678901" -> "1234 5678 901"
     */
    public static String addSpeaceByCredit(String content) {
        // Null gives an empty string.
        if (content == null) {
            return "";
        }
        // Existing spaces are removed first, so input that is already grouped is regrouped instead
        // of getting doubled spaces.
        String trimmed = content.replace(" ", "");
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < trimmed.length(); i++) {
            // A space goes before each index that is a positive multiple of 4, e.g. before indexes
            // 4 and 8 of an 11-character string.
            if (i > 0 && i % 4 == 0) {
                sb.append(' ');
            }
            sb.append(trimmed.charAt(i));
        }
        return sb.toString();
    }
}
