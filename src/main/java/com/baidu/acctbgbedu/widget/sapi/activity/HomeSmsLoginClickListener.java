/*
 * Opens SMS login from the home screen, but only once receiving SMS is permitted; otherwise the
 * home activity is asked to request that permission.
 */
package com.baidu.acctbgbedu.widget.sapi.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.view.View;

class HomeSmsLoginClickListener implements View.OnClickListener {
    final HomeActivity activity;

    HomeSmsLoginClickListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        // Requests RECEIVE_SMS with code 4 before starting; the plain login button uses 7.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || this.activity.checkSelfPermission("android.permission.RECEIVE_SMS") == PackageManager.PERMISSION_GRANTED) {
            // Reached directly on API levels before 23, where the runtime check is bypassed.
            this.activity.startActivity(new Intent(this.activity, SmsLoginActivity.class));
        } else {
            this.activity.requestReceiveSmsPermission(this.activity.toastContext, 4);
        }
    }
}
