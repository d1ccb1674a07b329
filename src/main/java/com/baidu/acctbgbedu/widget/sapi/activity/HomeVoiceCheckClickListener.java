/*
 * Opens the voice check activity when recording audio is allowed; otherwise the home activity is
 * asked to request RECORD_AUDIO.
 */
package com.baidu.acctbgbedu.widget.sapi.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.view.View;

class HomeVoiceCheckClickListener implements View.OnClickListener {
    final HomeActivity activity;

    HomeVoiceCheckClickListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        // Request code 1 belongs to this button, while the newer voice check uses 2 and the
        // openVoiceCheck button uses 3, which keeps the three audio requests distinct.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || this.activity.checkSelfPermission("android.permission.RECORD_AUDIO") == PackageManager.PERMISSION_GRANTED) {
            this.activity.startActivity(new Intent(this.activity, VoiceCheckActivity.class));
        } else {
            this.activity.requestRecordAudioPermission(this.activity.toastContext, 1);
        }
    }
}
