/*
 * Sign-view click handler for SignStateNoHistoryPlainFragment; each click forwards to the
 * fragment's notifySignIn and does nothing else.
 */
package com.baidu.acctbgbedu.signup.signstate;

import android.view.View;

/**
 * 签到按钮
 *
 */
class NoHistoryPlainSignClickListener implements View.OnClickListener {
    
    final SignStateNoHistoryPlainFragment fragment;
    
    NoHistoryPlainSignClickListener(SignStateNoHistoryPlainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.notifySignIn();
    }
}
