// Stand-in for the NFC plug-in's AmountFormatter: a yuan amount with two decimals.
package com.baidu.nfc.utils;

import java.util.Locale;

public final class AmountFormatter {

    private AmountFormatter() {
    }

    public static String formatAmount(float yuan) {
        return String.format(Locale.US, "%.2f", yuan);
    }
}
