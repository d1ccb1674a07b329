/*
 * Only dismisses the given rationale dialog through DialogUtils, using the login fragment's
 * activity; no permission is requested, so the camera action goes no further from this button.
 */
package com.baidu.acctbgbedu.widget.sapi.activity.fragment;

import android.view.View;

import com.baidu.acctbgbedu.widget.sapi.view.DialogUtils;
import com.baidu.acctbgbedu.widget.sapi.view.SapiAlertDialog;

class CameraRationaleDismissListener implements View.OnClickListener {
    final LoginFragment fragment;
    final SapiAlertDialog dialog;

    CameraRationaleDismissListener(LoginFragment loginFragment,
                                      SapiAlertDialog sapiAlertDialog) {
        fragment = loginFragment;
        dialog = sapiAlertDialog;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        DialogUtils.dismissDialog(fragment.getActivity(), dialog);
    }
}
