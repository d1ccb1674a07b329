package com.baidu.acctbgbedu.widget.sapi.activity;

import android.Manifest;
import android.view.View;

import com.baidu.acctbgbedu.widget.sapi.view.DialogUtils;
import com.baidu.acctbgbedu.widget.sapi.view.SapiAlertDialog;

/**
 * Confirms the audio permission prompt and asks the system for it.
 */
class RecordAudioPermissionClickListener implements View.OnClickListener {

    final HomeActivity activity;
    final SapiAlertDialog panel;

    RecordAudioPermissionClickListener(HomeActivity activity, SapiAlertDialog panel) {
        this.activity = activity;
        this.panel = panel;
    }


    @Override
    public void onClick(View v) {
        DialogUtils.dismissDialog(activity, panel);
        // Needs API 23 or later. Code 1 must stay distinct from the 0 used for the camera.
        activity.requestPermissions(new String[]{Manifest.permission.RECORD_AUDIO}, 1);
    }
}
