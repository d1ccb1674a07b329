/*
 * Close-view click handler for SignStateSignedFragment; each click calls hide and then notifyRetry
 * on the fragment.
 */
package com.baidu.acctbgbedu.signup.signstate;

import android.view.View;

/**
 * 关闭按钮
 *
 */
class SignedCloseClickListener implements View.OnClickListener {

    final SignStateSignedFragment fragment;
    
    SignedCloseClickListener(SignStateSignedFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.hide();
        fragment.notifyRetry();
    }
}
