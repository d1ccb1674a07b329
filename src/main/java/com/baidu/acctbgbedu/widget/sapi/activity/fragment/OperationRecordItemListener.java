/*
 * Handles a list-dialog pick by closing the dialog and opening the operation-record screen,
 * passing the current session's bduss value under the "EXTRA_BDUSS" extra.
 */
package com.baidu.acctbgbedu.widget.sapi.activity.fragment;

import android.content.Intent;

import com.baidu.acctbgbedu.widget.sapi.activity.OperationRecordActivity;
import com.baidu.acctbgbedu.widget.sapi.view.ListDialog;
import com.baidu.acctbgbedu.widget.sapi.view.ListDialogItem;
import com.baidu.sapi2.SapiAccountManager;

class OperationRecordItemListener implements ListDialog.ItemClickListener {

        final AccountFragment fragment;
        final ListDialog dialog;

        OperationRecordItemListener(AccountFragment fragment, ListDialog dialog) {
            this.fragment = fragment;
            this.dialog = dialog;
        }

        @Override
        public void onItemClick(ListDialogItem item) {
            dialog.dismiss();
            Intent intent = new Intent(fragment.getActivity(), OperationRecordActivity.class);
            // The session value is fetched when the entry is clicked, not when the listener is
            // built. OperationRecordActivity has to read the identical "EXTRA_BDUSS" key to get
            // it.
            intent.putExtra("EXTRA_BDUSS",
                    SapiAccountManager.getInstance().getSession("bduss"));
            fragment.startActivity(intent);
        }
    }
