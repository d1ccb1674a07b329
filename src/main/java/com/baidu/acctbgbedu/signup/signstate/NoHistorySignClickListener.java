/*
 * Sign-view click handler for SignStateNoHistoryFragment that forwards every click to the
 * fragment's notifySignIn, with no other work.
 */
package com.baidu.acctbgbedu.signup.signstate;

import android.view.View;

/**
 * 签到按钮
 *
 */
class NoHistorySignClickListener implements View.OnClickListener {
    
    final SignStateNoHistoryFragment fragment;
    
    NoHistorySignClickListener(SignStateNoHistoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.notifySignIn();
    }
}
