/*
 * Handles a tap on the camera image: it closes the upload dialog first, then forwards the tap to
 * the dialog's outer listener with a null view.
 */
package com.baidu.acctbgbedu.main.dialog;

import android.view.View;

class CameraClickListener implements View.OnClickListener {

    final PortraitUploadDialog dialog;

    CameraClickListener(PortraitUploadDialog portraitUploadDialog) {
        dialog = portraitUploadDialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismissSafely();

        if (dialog.listener != null) {
            dialog.listener.onClick(null);
        }
    }
}
