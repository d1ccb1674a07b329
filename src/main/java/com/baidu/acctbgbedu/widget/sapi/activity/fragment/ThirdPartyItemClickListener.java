/*
 * Handles a pick in the third-party login list. It closes the list dialog first, then casts the
 * item's tag to SocialType and passes it to LoginFragment.dispatchSocialLogin, which routes it to
 * the matching login screen or service call.
 */
package com.baidu.acctbgbedu.widget.sapi.activity.fragment;

import com.baidu.acctbgbedu.widget.sapi.view.ListDialog;
import com.baidu.acctbgbedu.widget.sapi.view.ListDialogItem;
import com.baidu.sapi2.utils.enums.SocialType;

class ThirdPartyItemClickListener implements ListDialog.ItemClickListener {
    final LoginFragment fragment;
    final ListDialog dialog;

    ThirdPartyItemClickListener(LoginFragment loginFragment, ListDialog listDialog) {
        this.fragment = loginFragment;
        this.dialog = listDialog;
    }

    @Override
    public void onItemClick(ListDialogItem listDialogItem) {
        this.dialog.dismiss();
        LoginFragment.dispatchSocialLogin(this.fragment, (SocialType) listDialogItem.getTag());
    }
}
