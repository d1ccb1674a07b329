/*
 * Close-view click handler for SignStateNotSignedGroupFragment; unlike the no-history handlers, it
 * calls hide before notifyRetry on the held fragment.
 */
package com.baidu.acctbgbedu.signup.signstate;

import android.view.View;

/**
 * 关闭按钮
 *
 */
class NotSignedGroupCloseClickListener implements View.OnClickListener {

    final SignStateNotSignedGroupFragment fragment;
    
    NotSignedGroupCloseClickListener(SignStateNotSignedGroupFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.hide();
        fragment.notifyRetry();
    }
}
