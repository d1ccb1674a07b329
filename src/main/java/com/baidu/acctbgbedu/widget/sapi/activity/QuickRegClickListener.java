/*
 * Opens QuickUserRegActivity on click. There is no permission check, no extras and no expected
 * result, unlike the SMS-gated registration entry.
 */
package com.baidu.acctbgbedu.widget.sapi.activity;

import android.content.Intent;
import android.view.View;

class QuickRegClickListener implements View.OnClickListener {

    final HomeActivity activity;

    QuickRegClickListener(HomeActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, QuickUserRegActivity.class);
        activity.startActivity(intent);
    }
}
