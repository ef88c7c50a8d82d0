package com.fenvetix.library.util;

import java.util.Random;

/**
 * 与字符串相关的工具类
 */
public class StringUtil {

    /**
     * 检测字符串的有效性
     * 
     * @param content 待检测的字符串内容
     * @return 当前字符串有效（non-null, non-empty, non-whitespace, non-"null"）时返回true
     */
    public static boolean isValid(String content) {
        // Surrounding whitespace is ignored, so "  null " is also invalid.
        return content != null && !"".equals(content.trim()) && !"null".equals(content.trim());
    }

    /**
     * 检测字符串是否为空
     * 
     * @param s 待检测的字符串内容
     * @return 当前字符串为空字符串（null,empty,whitespace,"null"）时返回true
     */
    public static boolean isBlank(String s) {
        return !isValid(s);
    }

    /**
     * 对当前字符串做空值处理，以免出现null或"null"的情况
     */
    public static String trimNullable(String raw) {
        // Only the exact text "null" maps to ""; " null " trims to "null".
        return raw == null || raw.equals("null") ? "" : raw.trim();
    }

    /**
     * 从当前字符串删除空格、连接符等分隔字符
     */
    public static String removeSeparators(String text) {
        // A null input gives "".
        return text == null ? "" : text.replaceAll(" ", "").replaceAll("-", "").replaceAll(",", "");
    }

    /**
     * 生成指定长度的数字随机字符串
     * 
     * @param length 生成的数字串长度
     * @return 生成的数字串
     */
    public static String randomDigits(int length) {
        double nextDouble = new Random().nextDouble();
        // The leading 1 keeps leading zeros: with length 5, 0.012345 gives 101234.5, and
        // characters 1 to 5 are "01234".
        return String.valueOf((1 + nextDouble) * Math.pow(10, length)).substring(1, length + 1);
    }

}
