/*
 * Close-view click handler for SignStateNoHistoryPlainFragment; like the no-history handler, it
 * calls notifyRetry first and hide second on the fragment it holds.
 */
package com.baidu.acctbgbedu.signup.signstate;

import android.view.View;

/**
 * 关闭按钮
 *
 */
class NoHistoryPlainCloseClickListener implements View.OnClickListener {

    final SignStateNoHistoryPlainFragment fragment;
    
    NoHistoryPlainCloseClickListener(SignStateNoHistoryPlainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.notifyRetry();
        fragment.hide();
    }
}
