/*
 * Close-view click handler for SignStateNotSignedNoGroupFragment; it calls hide first and
 * notifyRetry second, matching the group variant's order.
 */
package com.baidu.acctbgbedu.signup.signstate;

import android.view.View;

/**
 * 关闭按钮
 *
 */
class NotSignedNoGroupCloseClickListener implements View.OnClickListener {

    final SignStateNotSignedNoGroupFragment fragment;
    
    NotSignedNoGroupCloseClickListener(SignStateNotSignedNoGroupFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.hide();
        fragment.notifyRetry();
    }
}
