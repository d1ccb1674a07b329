/*
 * Opens the home activity's voice check once recording audio is permitted, and otherwise asks the
 * home activity to request that permission.
 */
package com.baidu.acctbgbedu.widget.sapi.activity;

import android.content.pm.PackageManager;
import android.os.Build;
import android.view.View;

class HomeRecordAudioClickListener implements View.OnClickListener {
    final HomeActivity activity;

    HomeRecordAudioClickListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        // API levels before 23 skip the runtime check; on later levels a missing RECORD_AUDIO
        // grant leads to a request with code 3.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || this.activity.checkSelfPermission("android.permission.RECORD_AUDIO") == PackageManager.PERMISSION_GRANTED) {
            this.activity.openVoiceCheck();
        } else {
            this.activity.requestRecordAudioPermission(this.activity.toastContext, 3);
        }
    }
}
