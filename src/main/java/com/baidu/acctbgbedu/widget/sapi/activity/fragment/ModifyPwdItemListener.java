/*
 * Handles a list-dialog pick by closing the dialog and opening the password-change screen, passing
 * the current session's bduss value under the "EXTRA_BDUSS" extra.
 */
package com.baidu.acctbgbedu.widget.sapi.activity.fragment;

import android.content.Intent;

import com.baidu.acctbgbedu.widget.sapi.activity.ModifyPwdActivity;
import com.baidu.acctbgbedu.widget.sapi.view.ListDialog;
import com.baidu.acctbgbedu.widget.sapi.view.ListDialogItem;
import com.baidu.sapi2.SapiAccountManager;

class ModifyPwdItemListener implements ListDialog.ItemClickListener {

        final AccountFragment fragment;
        final ListDialog dialog;

        ModifyPwdItemListener(AccountFragment fragment, ListDialog dialog) {
            this.fragment = fragment;
            this.dialog = dialog;
        }
        @Override
        public void onItemClick(ListDialogItem item) {
            dialog.dismiss();
            Intent intent = new Intent(fragment.getActivity(), ModifyPwdActivity.class);
            // The bduss is read from the account manager at click time, so the screen receives
            // whatever session is current then. ModifyPwdActivity must read the same "EXTRA_BDUSS"
            // key.
            intent.putExtra("EXTRA_BDUSS",
                    SapiAccountManager.getInstance().getSession("bduss"));
            fragment.startActivity(intent);
        }
    }
