/*
 * Opens the face menu when the profile activity's face entry is clicked. Each click builds a new
 * menu dialog and attaches a new menu listener that keeps this listener as its parent, so the
 * callbacks can later reach the activity, and then shows the dialog.
 */
package com.baidu.acctbgbedu.widget.sapi.activity;

import android.view.View;

import com.baidu.acctbgbedu.widget.sapi.view.FaceModifyMenuDialog;

class FaceModifyClickListener implements View.OnClickListener {

    final UserProfileActivity activity;

    FaceModifyClickListener(UserProfileActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onClick(View v) {
        FaceModifyMenuDialog faceModifyMenuDialog = new FaceModifyMenuDialog(this.activity);

        faceModifyMenuDialog.setMenuListener(new FaceModifyMenuListener(this));

        faceModifyMenuDialog.show();
    }
}
