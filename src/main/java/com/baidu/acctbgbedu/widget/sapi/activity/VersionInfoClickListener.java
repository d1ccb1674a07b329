/*
 * Shows a dialog with the version text and a confirm button, then lets MainActivity attach a
 * domain switch preselected on the current environment.
 */
package com.baidu.acctbgbedu.widget.sapi.activity;

import android.view.View;

import com.baidu.acctbgbedu.widget.sapi.view.SapiAlertDialog;
import com.baidu.sapi2.SapiAccountManager;
import com.baidu.sapi2.utils.enums.Domain;

class VersionInfoClickListener implements View.OnClickListener {
    final MainActivity activity;

    VersionInfoClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        final SapiAlertDialog dialog = new SapiAlertDialog(activity);
        int selectedIndex = 0;
        // For the three listed domains this gives environment.ordinal(), so DOMAIN_QA maps to
        // Domain.DOMAIN_QA.ordinal(), and any other value keeps index 0.
        switch (SapiAccountManager.getInstance().getSapiConfiguration().environment) {
            case DOMAIN_ONLINE:
                selectedIndex = Domain.DOMAIN_ONLINE.ordinal();
                break;
            case DOMAIN_RD:
                selectedIndex = Domain.DOMAIN_RD.ordinal();
                break;
            case DOMAIN_QA:
                selectedIndex = Domain.DOMAIN_QA.ordinal();
                break;
        }

        dialog.setMessage("Version: 6.15.7");
        dialog.setPage(1);
        dialog.setNeutralButton("确定", new VersionDialogDismissListener(this, dialog));
        dialog.show();
        // This runs after show, so the domain switch is set up on a dialog that is already
        // visible.
        MainActivity.setupDomainSwitch(activity, dialog, selectedIndex);
    }
}
