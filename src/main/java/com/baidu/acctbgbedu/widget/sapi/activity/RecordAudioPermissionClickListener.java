/*
 * Closes the given panel and asks Android for RECORD_AUDIO. The request carries the constructor's
 * code so that the activity's permission result can be matched to the flow that asked.
 */
package com.baidu.acctbgbedu.widget.sapi.activity;

import android.Manifest;
import android.view.View;

import com.baidu.acctbgbedu.widget.sapi.view.DialogUtils;
import com.baidu.acctbgbedu.widget.sapi.view.SapiAlertDialog;

class RecordAudioPermissionClickListener implements View.OnClickListener {

    final HomeActivity activity;
    final SapiAlertDialog panel;
    final int requestCode;

    RecordAudioPermissionClickListener(HomeActivity activity, SapiAlertDialog panel, int requestCode) {
        this.activity = activity;
        this.panel = panel;
        this.requestCode = requestCode;
    }


    @Override
    public void onClick(View v) {
        // The panel is dismissed before the request, so it is gone whichever answer the user
        // gives.
        DialogUtils.dismissDialog(activity, panel);
        // Needs API 23 or later. The result arrives with the caller's requestCode (1 to 3).
        activity.requestPermissions(new String[]{Manifest.permission.RECORD_AUDIO}, requestCode);
    }
}
