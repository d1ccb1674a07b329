/*
 * Handles the OK button of a camera rationale dialog in the login fragment: it dismisses the
 * dialog first, then has the fragment's activity request CAMERA with the fixed request code 0,
 * which brings up the system prompt.
 */
package com.baidu.acctbgbedu.widget.sapi.activity.fragment;

import android.view.View;

import com.baidu.acctbgbedu.widget.sapi.view.DialogUtils;
import com.baidu.acctbgbedu.widget.sapi.view.SapiAlertDialog;

class CameraPermissionGrantListener implements View.OnClickListener {
    final LoginFragment fragment;
    final SapiAlertDialog dialog;

    CameraPermissionGrantListener(LoginFragment loginFragment,
                                    SapiAlertDialog sapiAlertDialog) {
        fragment = loginFragment;
        dialog = sapiAlertDialog;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        DialogUtils.dismissDialog(fragment.getActivity(), dialog);
        fragment.getActivity().requestPermissions(new String[]{"android.permission.CAMERA"}, 0);
    }
}
