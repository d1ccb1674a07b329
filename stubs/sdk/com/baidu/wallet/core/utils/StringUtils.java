// Stand-in for the wallet SDK's StringUtils: an amount in fen as yuan with two decimals.
package com.baidu.wallet.core.utils;

import java.math.BigDecimal;

public final class StringUtils {

    private StringUtils() {
    }

    public static String fen2Yuan(String fen) {
        try {
            return new BigDecimal(fen.trim()).movePointLeft(2).setScale(2).toPlainString();
        } catch (RuntimeException e) {
            return fen;
        }
    }
}
