/*
 * Turns voice-menu choices into navigation. Resetting the voice or the voice code opens the new
 * voice-check activity with a boolean extra marking which reset was chosen. Switch on, switch off
 * and cancel do nothing.
 */
package com.baidu.acctbgbedu.widget.sapi.activity;

import android.content.Intent;

import com.baidu.acctbgbedu.widget.sapi.view.VoiceModifyMenuDialog.MenuItemClickListener;

class VoiceModifyMenuListener implements MenuItemClickListener {

    final VoiceModifyClickListener parent;

    VoiceModifyMenuListener(VoiceModifyClickListener parent) {
        this.parent = parent;
    }


    @Override
    public void onResetVoice() {
        Intent intent = new Intent(this.parent.activity, VoiceCheckNewActivity.class);
        // The two reset actions differ only in this extra key. Both finish the profile activity
        // after launching, so going back does not return to it.
        intent.putExtra("extra_reset_voice", true);

        this.parent.activity.startActivity(intent);

        this.parent.activity.finish();
    }


    @Override
    public void onResetCode() {
        Intent intent = new Intent(this.parent.activity, VoiceCheckNewActivity.class);
        intent.putExtra("extra_reset_voice_code", true);

        this.parent.activity.startActivity(intent);

        this.parent.activity.finish();
    }


    @Override
    public void onSwitchOn() {
        // do nothing
    }


    @Override
    public void onSwitchOff() {
        // do nothing
    }


    @Override
    public void onCancel() {
        // do nothing
    }
}
