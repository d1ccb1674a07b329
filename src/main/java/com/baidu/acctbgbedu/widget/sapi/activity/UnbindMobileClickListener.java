/*
 * Starts BindWidgetActivity with the UNBIND_MOBILE action when clicked; the widget screen gets
 * both its action and the current bduss session value through intent extras.
 */
package com.baidu.acctbgbedu.widget.sapi.activity;

import android.content.Intent;
import android.view.View;

import com.baidu.sapi2.SapiAccountManager;
import com.baidu.sapi2.utils.enums.BindWidgetAction;

class UnbindMobileClickListener implements View.OnClickListener {
    final HomeActivity activity;

    UnbindMobileClickListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent unbindMobileIntent = new Intent(activity, BindWidgetActivity.class);
        unbindMobileIntent.putExtra("EXTRA_BIND_WIDGET_ACTION", BindWidgetAction.UNBIND_MOBILE);
        // Taken from the session at click time rather than stored, so it follows any later login
        // change.
        unbindMobileIntent.putExtra("EXTRA_BDUSS", SapiAccountManager.getInstance().getSession("bduss"));
        activity.startActivity(unbindMobileIntent);
    }
}
