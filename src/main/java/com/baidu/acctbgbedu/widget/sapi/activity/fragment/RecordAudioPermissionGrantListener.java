/*
 * Dismisses the rationale dialog, then requests RECORD_AUDIO through the login fragment's
 * activity. Unlike the camera listener, the request code is supplied at construction, so each
 * caller keeps its own code in the permission result.
 */
package com.baidu.acctbgbedu.widget.sapi.activity.fragment;

import android.view.View;

import com.baidu.acctbgbedu.widget.sapi.view.DialogUtils;
import com.baidu.acctbgbedu.widget.sapi.view.SapiAlertDialog;

class RecordAudioPermissionGrantListener implements View.OnClickListener {
    final LoginFragment fragment;
    final SapiAlertDialog dialog;
    final int requestCode;

    RecordAudioPermissionGrantListener(LoginFragment loginFragment,
                                         SapiAlertDialog sapiAlertDialog, int i) {
        fragment = loginFragment;
        dialog = sapiAlertDialog;
        requestCode = i;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        DialogUtils.dismissDialog(fragment.getActivity(), dialog);
        fragment.getActivity().requestPermissions(new String[]{"android.permission.RECORD_AUDIO"}, requestCode);
    }
}
