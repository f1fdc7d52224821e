/*
 * Checks phone numbers and passwords against regular expressions that must match the whole string.
 */
package com.garterex.tianshi.utils;

import java.util.regex.Pattern;

/**
 * 输入校验
 */
public class VerifyString {

    /**
     * 手机号：1 开头的 11 位数字
     */
    public static boolean isMobileNO(String mobile) {
        // The whole string must match, so a 10-digit number such as 1380013800 fails.
        return Pattern.matches("^1\\d{10}$", mobile);
    }

    /**
     * 密码：6-16 位字母或数字
     */
    public static boolean isPassword(String password) {
        return Pattern.matches("^[0-9A-Za-z]{6,16}$", password);
    }
}
