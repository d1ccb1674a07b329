// Stand-in for the NFC plug-in's StatHelper: counts button taps for the wallet's statistics, which
// this build does not send anywhere; the count is only logged.
package com.baidu.nfc;

import com.baidu.wallet.core.utils.LogUtil;

public final class StatHelper {

    private StatHelper() {
    }

    public static void updateCardInfoButton() {
        LogUtil.d("StatHelper", "card info button");
    }
}
