package com.baidu.acctbgbedu.widget.sapi.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.view.View;

class HomeLoginClickListener implements View.OnClickListener {
    final HomeActivity activity;

    HomeLoginClickListener(HomeActivity homeActivity) {
        this.activity = homeActivity;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        // Below API 23 permissions are granted at install, so the check is skipped.
        // Otherwise RECEIVE_SMS is requested with code 7.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || this.activity.checkSelfPermission("android.permission.RECEIVE_SMS") == PackageManager.PERMISSION_GRANTED) {
            this.activity.startActivity(new Intent(this.activity, LoginActivity.class));
        } else {
            this.activity.requestReceiveSmsPermission(this.activity.toastContext, 7);
        }
    }
}
