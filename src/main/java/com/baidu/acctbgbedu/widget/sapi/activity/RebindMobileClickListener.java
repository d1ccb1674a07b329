/*
 * Starts BindWidgetActivity with the REBIND_MOBILE action when clicked; the widget screen gets
 * both its action and the current bduss session value through intent extras.
 */
package com.baidu.acctbgbedu.widget.sapi.activity;

import android.content.Intent;
import android.view.View;

import com.baidu.sapi2.SapiAccountManager;
import com.baidu.sapi2.utils.enums.BindWidgetAction;

class RebindMobileClickListener implements View.OnClickListener {
    final HomeActivity activity;

    RebindMobileClickListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent rebindMobileIntent = new Intent(activity, BindWidgetActivity.class);
        rebindMobileIntent.putExtra("EXTRA_BIND_WIDGET_ACTION", BindWidgetAction.REBIND_MOBILE);
        // Taken from the session at click time rather than stored, so it follows any later login
        // change.
        rebindMobileIntent.putExtra("EXTRA_BDUSS", SapiAccountManager.getInstance().getSession("bduss"));
        activity.startActivity(rebindMobileIntent);
    }
}
