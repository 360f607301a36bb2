/*
 * Rates a password in one pass over its characters, setting one flag per kind. Only ASCII letters
 * count as letters, so Chinese characters count as symbols.
 */
package com.quaralix.czddsj.utils.crypto;

/**
 * 密码强度：只有一类字符（纯数字、纯字母或纯符号）为"弱"，两类为"中"，数字、字母、符号都有为"强"。
 */
public class SecurityChecks {

    public static String passwordStrong(String password) {
        boolean digit = false, letter = false, other = false;
        for (int i = 0; i < password.length(); i++) {
            char c = password.charAt(i);
            if (c >= '0' && c <= '9') {
                digit = true;
            } else if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z')) {
                letter = true;
            } else {
                other = true;
            }
        }
        int kinds = (digit ? 1 : 0) + (letter ? 1 : 0) + (other ? 1 : 0);
        // An empty password has no kinds and also gets 弱. For example, "abc123" has two kinds and
        // gives 中.
        if (kinds <= 1) {
            return "弱";
        }
        return kinds == 2 ? "中" : "强";
    }
}
