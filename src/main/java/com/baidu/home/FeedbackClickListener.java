/*
 * Handles taps on the feedback link by writing one debug log line tagged with the home activity's
 * name, and does nothing else on click.
 */
package com.baidu.home;

import android.view.View;

import com.baidu.wallet.core.utils.LogUtil;

/**
 * The feedback link. The wallet's own pages are not part of this build, so the tap is only logged.
 */
class FeedbackClickListener implements View.OnClickListener {

    private final WalletHomeActivityNew activity;

    FeedbackClickListener(WalletHomeActivityNew activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        LogUtil.d("WalletHomeActivityNew", "FeedbackClickListener: page not available");
    }
}
