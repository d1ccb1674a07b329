/*
 * Starts BindWidgetActivity in email-binding mode when clicked, passing the current login
 * session's bduss value so the widget acts on the signed-in account.
 */
package com.baidu.acctbgbedu.widget.sapi.activity;

import android.content.Intent;
import android.view.View;

import com.baidu.sapi2.SapiAccountManager;
import com.baidu.sapi2.utils.enums.BindWidgetAction;

class BindEmailClickListener implements View.OnClickListener {
    final HomeActivity activity;

    BindEmailClickListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent bindEmailIntent = new Intent(activity, BindWidgetActivity.class);
        bindEmailIntent.putExtra("EXTRA_BIND_WIDGET_ACTION", BindWidgetAction.BIND_EMAIL);
        // The session is read on each click rather than at construction, so it reflects whatever
        // session is current when the user taps.
        bindEmailIntent.putExtra("EXTRA_BDUSS", SapiAccountManager.getInstance().getSession("bduss"));
        activity.startActivity(bindEmailIntent);
    }
}
