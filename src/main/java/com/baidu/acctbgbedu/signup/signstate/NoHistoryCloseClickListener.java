/*
 * Click handler for the close view of SignStateNoHistoryFragment: each click calls the fragment's
 * notifyRetry and then hide, in that order.
 */
package com.baidu.acctbgbedu.signup.signstate;

import android.view.View;

/**
 * 关闭按钮
 *
 */
class NoHistoryCloseClickListener implements View.OnClickListener {

    final SignStateNoHistoryFragment fragment;
    
    NoHistoryCloseClickListener(SignStateNoHistoryFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public void onClick(View v) {
        fragment.notifyRetry();
        fragment.hide();
    }
}
