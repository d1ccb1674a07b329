/*
 * Despite its name, a click only dismisses the SapiAlertDialog given at construction, through
 * DialogUtils along with the activity; nothing is toggled open.
 */
package com.baidu.acctbgbedu.widget.sapi.activity;

import android.view.View;

import com.baidu.acctbgbedu.widget.sapi.view.DialogUtils;
import com.baidu.acctbgbedu.widget.sapi.view.SapiAlertDialog;

class TogglePanelClickListener implements View.OnClickListener {

    final HomeActivity activity;
    final SapiAlertDialog panel;

    TogglePanelClickListener(HomeActivity activity, SapiAlertDialog panel) {
        this.activity = activity;
        this.panel = panel;
    }


    @Override
    public void onClick(View v) {
        DialogUtils.dismissDialog(activity, panel);
    }
}
