/*
 * Opens FastRegActivity on click, after confirming on API 23 (M) and later that SEND_SMS is
 * granted.
 */
package com.baidu.acctbgbedu.widget.sapi.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.view.View;

class FastRegClickListener implements View.OnClickListener {

    final HomeActivity activity;

    FastRegClickListener(HomeActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onClick(View v) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (activity.checkSelfPermission(Manifest.permission.SEND_SMS) != PackageManager.PERMISSION_GRANTED) {
                // A missing permission ends the click here. The activity's request method receives
                // the fixed value 5, and the screen is not opened until a later click.
                activity.requestSendSmsPermission(activity.toastContext, 5);
                return;
            }
        }
        Intent intent = new Intent(activity, FastRegActivity.class);
        activity.startActivity(intent);
    }
}
