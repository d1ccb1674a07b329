/*
 * Answers a tap on the safe-pay action in the wallet home title bar. onClick only writes a debug
 * log line tagged WalletHomeActivityNew, so a tap never changes the screen or starts another one.
 */
package com.baidu.home;

import com.baidu.wallet.base.widget.BdActionBar;

import com.baidu.wallet.core.utils.LogUtil;

/**
 * The title bar's safe-pay link. The wallet's own pages are not part of this build, so the tap is
 * only logged.
 */
class SafePayClickListener implements BdActionBar.OnClickListener {

    private final WalletHomeActivityNew activity;

    SafePayClickListener(WalletHomeActivityNew activity) {
        this.activity = activity;
    }

    @Override
    public void onClick() {
        LogUtil.d("WalletHomeActivityNew", "SafePayClickListener: page not available");
    }
}
