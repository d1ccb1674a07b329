/*
 * Mirrors a compound button's checked state onto another view, so that view is enabled only while
 * the button is checked and is disabled again once it is unchecked.
 */
package com.baidu.acctbgbedu.widget.sapi.activity;

import android.view.View;
import android.widget.CompoundButton;

class CheckEnableListener implements CompoundButton.OnCheckedChangeListener {
    final VoiceGuideActivity activity;

    final View view;

    CheckEnableListener(VoiceGuideActivity activity, View view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            view.setEnabled(true);
        } else {
            view.setEnabled(false);
        }
    }
}
