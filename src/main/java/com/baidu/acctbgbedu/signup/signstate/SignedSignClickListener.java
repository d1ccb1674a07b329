/*
 * Click handler for the sign view of SignStateSignedFragment; a click calls the fragment's
 * notifyClose rather than notifySignIn.
 */
package com.baidu.acctbgbedu.signup.signstate;

import android.view.View;

/**
 * 已签状态按钮
 *
 */
class SignedSignClickListener implements View.OnClickListener {
    
    final SignStateSignedFragment fragment;
    
    SignedSignClickListener(SignStateSignedFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.notifyClose();
    }
}
