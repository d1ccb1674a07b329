/*
 * Handles a tap on the upload text. It behaves like the camera tap: dismiss first, then call the
 * dialog's listener with a null view.
 */
package com.baidu.acctbgbedu.main.dialog;

import android.view.View;

class UploadClickListener implements View.OnClickListener {
    final PortraitUploadDialog dialog;

    UploadClickListener(PortraitUploadDialog portraitUploadDialog) {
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
