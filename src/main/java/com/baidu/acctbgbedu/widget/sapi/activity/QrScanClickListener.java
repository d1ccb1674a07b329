/*
 * Opens the scanning screen when clicked. On API 23 (M) and later it first checks that the camera
 * runtime permission is granted.
 */
package com.baidu.acctbgbedu.widget.sapi.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.view.View;

import com.baidu.acctbgbedu.widget.sapi.zxing.activity.CaptureActivity;

class QrScanClickListener implements View.OnClickListener {

    final HomeActivity activity;

    QrScanClickListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (activity.checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                // Without the permission, the click only starts the activity's request flow and
                // returns, so the user must tap again after granting.
                activity.requestCameraPermission(activity.toastContext);
                return;
            }
        }
        Intent intent = new Intent(activity, CaptureActivity.class);
        // Request code 1001 comes back to the activity's onActivityResult when CaptureActivity
        // returns.
        activity.startActivityForResult(intent, 1001);
    }
}
