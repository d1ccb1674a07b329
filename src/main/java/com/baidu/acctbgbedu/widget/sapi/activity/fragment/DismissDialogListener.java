/*
 * Click handler that closes one alert dialog through DialogUtils with the owning fragment's
 * activity; it keeps no state beyond those two references.
 */
package com.baidu.acctbgbedu.widget.sapi.activity.fragment;

import android.view.View;

import com.baidu.acctbgbedu.widget.sapi.view.DialogUtils;
import com.baidu.acctbgbedu.widget.sapi.view.SapiAlertDialog;

class DismissDialogListener implements View.OnClickListener{

        final AccountFragment fragment;
        final SapiAlertDialog dialog;

        DismissDialogListener(AccountFragment fragment, SapiAlertDialog dialog) {
            this.fragment = fragment;
            this.dialog = dialog;
        }
        @Override
        public void onClick(View v) {
            // getActivity is called on each click, so the dismissal uses whatever activity the
            // fragment is attached to at that moment.
            DialogUtils.dismissDialog(fragment.getActivity(), dialog);
        }
    }
