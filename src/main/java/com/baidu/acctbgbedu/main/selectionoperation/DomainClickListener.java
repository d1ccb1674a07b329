/*
 * Retries loading the domains on click by calling the activity's reloadDomains.
 */
package com.baidu.acctbgbedu.main.selectionoperation;

import android.view.View;

class DomainClickListener implements View.OnClickListener {

    final DomainActivity activity;

    DomainClickListener(DomainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.reloadDomains();
    }
}
