/*
 * Works like the older voice check button but launches VoiceCheckNewActivity; without RECORD_AUDIO
 * on API 23 or later, it asks the home activity to request the permission.
 */
package com.baidu.acctbgbedu.widget.sapi.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.view.View;

class HomeVoiceCheckNewClickListener implements View.OnClickListener {
    final HomeActivity activity;

    HomeVoiceCheckNewClickListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        // Code 2 keeps this request apart from the other voice buttons, which use 1 and 3.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || this.activity.checkSelfPermission("android.permission.RECORD_AUDIO") == PackageManager.PERMISSION_GRANTED) {
            this.activity.startActivity(new Intent(this.activity, VoiceCheckNewActivity.class));
        } else {
            this.activity.requestRecordAudioPermission(this.activity.toastContext, 2);
        }
    }
}
