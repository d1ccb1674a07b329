/*
 * Opens ModifyPwdActivity when clicked, handing it the current session's bduss value under
 * EXTRA_BDUSS, the same extra key the bind-widget listeners use.
 */
package com.baidu.acctbgbedu.widget.sapi.activity;

import android.content.Intent;
import android.view.View;

import com.baidu.sapi2.SapiAccountManager;

class ModifyPwdClickListener implements View.OnClickListener {
    final HomeActivity activity;

    ModifyPwdClickListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent modifyPwdIntent = new Intent(activity, ModifyPwdActivity.class);
        modifyPwdIntent.putExtra("EXTRA_BDUSS", SapiAccountManager.getInstance().getSession("bduss"));
        activity.startActivity(modifyPwdIntent);
    }
}
