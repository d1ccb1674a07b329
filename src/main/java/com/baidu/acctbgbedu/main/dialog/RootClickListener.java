/*
 * Handles a tap on the dialog's root image: it closes the dialog and forwards nothing.
 */
package com.baidu.acctbgbedu.main.dialog;

import android.view.View;

class RootClickListener implements View.OnClickListener {
    final PortraitUploadDialog dialog;

    RootClickListener(PortraitUploadDialog portraitUploadDialog) {
        dialog = portraitUploadDialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismissSafely();
    }
}
