/*
 * Decides what happens after the recommend dialog closes. Confirm sets finishAfterUpload before
 * starting the portrait upload, so the upload's success callback will close the screen. Cancel
 * returns RESULT_CANCELED and finishes. Any other dismissal leaves the screen as it is.
 */
package com.baidu.acctbgbedu.widget.sapi.activity;

import android.app.Activity;
import android.content.DialogInterface;

import com.baidu.acctbgbedu.widget.sapi.view.RecommendDialog;

class RecommendDismissListener implements DialogInterface.OnDismissListener {
    final ImageRecommendActivity activity;
    final RecommendDialog dialog;

    RecommendDismissListener(ImageRecommendActivity activity, RecommendDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (this.dialog.isConfirmed()) {
            activity.finishAfterUpload = true;
            activity.uploadPortrait();
        } else if (this.dialog.isCancelled()) {
            activity.setResult(Activity.RESULT_CANCELED);
            activity.finish();
        }
    }
}
