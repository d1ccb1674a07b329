/*
 * Sign-view click handler for SignStateNotSignedGroupFragment; every click is forwarded unchanged
 * to the fragment's notifySignIn.
 */
package com.baidu.acctbgbedu.signup.signstate;

import android.view.View;

/**
 * 签到按钮
 *
 */
class NotSignedGroupSignClickListener implements View.OnClickListener {

    final SignStateNotSignedGroupFragment fragment;
    
    NotSignedGroupSignClickListener(SignStateNotSignedGroupFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.notifySignIn();
    }
}
