/*
 * Closes the list dialog when an entry is picked, then asks the account fragment to start the
 * bind-widget flow for the action stored in that entry's tag.
 */
package com.baidu.acctbgbedu.widget.sapi.activity.fragment;

import com.baidu.acctbgbedu.widget.sapi.view.ListDialog;
import com.baidu.acctbgbedu.widget.sapi.view.ListDialogItem;
import com.baidu.sapi2.utils.enums.BindWidgetAction;

class BindWidgetItemListener implements ListDialog.ItemClickListener {

        final AccountFragment fragment;
        final ListDialog dialog;

        BindWidgetItemListener(AccountFragment fragment, ListDialog dialog) {
            this.fragment = fragment;
            this.dialog = dialog;
        }
        @Override
        public void onItemClick(ListDialogItem item) {
            dialog.dismiss();
            // The tag must hold a BindWidgetAction; an entry tagged with any other type makes this
            // cast throw ClassCastException.
            fragment.startBindWidget((BindWidgetAction) item.getTag());
        }
    }
