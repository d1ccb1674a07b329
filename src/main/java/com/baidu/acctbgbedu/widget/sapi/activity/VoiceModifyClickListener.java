/*
 * Opens the voice menu when the profile activity's voice entry is clicked. Each click creates a
 * new menu dialog and attaches a menu listener that keeps this listener as its parent, so menu
 * actions can reach the activity.
 */
package com.baidu.acctbgbedu.widget.sapi.activity;

import android.view.View;

import com.baidu.acctbgbedu.widget.sapi.view.VoiceModifyMenuDialog;

class VoiceModifyClickListener implements View.OnClickListener {

    final UserProfileActivity activity;

    VoiceModifyClickListener(UserProfileActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onClick(View v) {
        VoiceModifyMenuDialog voiceModifyMenuDialog = new VoiceModifyMenuDialog(activity);

        voiceModifyMenuDialog.setMenuItemClickListener(new VoiceModifyMenuListener(this));

        voiceModifyMenuDialog.show();
    }
}
