/*
 * Validates input: text made only of Chinese characters, and bank card numbers.
 */
package com.zalderix.common.utils;

/**
 * 输入校验
 */
public class TextCheckUtil {

    /**
     * 全部为汉字
     */
    public static boolean isChinese(String text) {
        // Needs at least one character, and every character must be in U+4E00 to U+9FA5, so "" is
        // false.
        return text != null && text.matches("[\\u4e00-\\u9fa5]+");
    }

    /**
     * 16 到 19 位数字，且末位校验码符合 Luhn 算法
     */
    public static boolean isBankCard(String cardNo) {
        if (cardNo == null || !cardNo.matches("\\d{16,19}")) {
            return false;
        }
        int sum = 0;
        boolean doubled = false;
        // From the rightmost digit, every second digit is doubled and 9 is taken off above 9, e.g.
        // 7 becomes 14 and then 5.
        for (int i = cardNo.length() - 1; i >= 0; i--) {
            int n = cardNo.charAt(i) - '0';
            if (doubled) {
                n *= 2;
                if (n > 9) {
                    n -= 9;
                }
            }
            sum += n;
            doubled = !doubled;
        }
        return sum % 10 == 0;
    }
}
