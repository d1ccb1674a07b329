/*
 * Turns a zero-based index into a Chinese numeral string, with Arabic digits outside 1 to 99.
 */
package com.baidu.acctbgbedu.main.display;

/**
 * Chapter numbers in Chinese numerals for labels such as "第一章".
 */
public final class ChapterFormatter {
    private static final String[] DIGITS = {"零", "一", "二", "三", "四", "五", "六", "七", "八", "九"};

    private ChapterFormatter() {
    }

    /**
     * The numeral of index + 1, since indexes start at 0: 0 gives "一", 9 gives "十", 10 gives
     * "十一", 20 gives "二十一". Numbers past 99 are given in digits.
     */
    public static String format(int index) {
        int n = index + 1;
        // Index -1 gives n = 0 and returns "0"; index 99 gives n = 100 and returns "100".
        if (n < 1 || n > 99) {
            return String.valueOf(n);
        }
        if (n < 10) {
            return DIGITS[n];
        }
        int tens = n / 10;
        int ones = n % 10;
        // For n = 35 this gives tens 3 and ones 5, so 三十五. A tens digit of 1 drops its numeral, so
        // 15 reads 十五.
        return (tens == 1 ? "" : DIGITS[tens]) + "十" + (ones == 0 ? "" : DIGITS[ones]);
    }
}
