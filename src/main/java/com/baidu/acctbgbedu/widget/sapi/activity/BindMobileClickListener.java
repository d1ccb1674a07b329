/*
 * Starts BindWidgetActivity with the BIND_MOBILE action when clicked, handing it the logged-in
 * session's bduss value through the EXTRA_BDUSS extra.
 */
package com.baidu.acctbgbedu.widget.sapi.activity;

import android.content.Intent;
import android.view.View;

import com.baidu.sapi2.SapiAccountManager;
import com.baidu.sapi2.utils.enums.BindWidgetAction;

class BindMobileClickListener implements View.OnClickListener {
    final HomeActivity activity;

    BindMobileClickListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent bindMobileIntent = new Intent(activity, BindWidgetActivity.class);
        bindMobileIntent.putExtra("EXTRA_BIND_WIDGET_ACTION", BindWidgetAction.BIND_MOBILE);
        // The value is read on each click, so a session that changed after this listener was built
        // is still picked up.
        bindMobileIntent.putExtra("EXTRA_BDUSS", SapiAccountManager.getInstance().getSession("bduss"));
        activity.startActivity(bindMobileIntent);
    }
}
