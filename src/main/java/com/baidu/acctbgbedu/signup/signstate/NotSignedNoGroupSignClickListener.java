/*
 * Sign-view click handler for SignStateNotSignedNoGroupFragment; each click is forwarded to the
 * fragment's notifySignIn.
 */
package com.baidu.acctbgbedu.signup.signstate;

import android.view.View;

/**
 * 签到按钮
 *
 */
class NotSignedNoGroupSignClickListener implements View.OnClickListener {
    
    final SignStateNotSignedNoGroupFragment fragment;
    
    NotSignedNoGroupSignClickListener(SignStateNotSignedNoGroupFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.notifySignIn();
    }
}
