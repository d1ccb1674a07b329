/*
 * Handles the crop screen's cancel button: reports RESULT_CANCELED to the caller and closes the
 * activity without uploading anything.
 */
package com.baidu.acctbgbedu.widget.sapi.activity;

import android.app.Activity;
import android.view.View;

class CropCancelClickListener implements View.OnClickListener {
    final ImageCropActivity activity;

    CropCancelClickListener(ImageCropActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.setResult(Activity.RESULT_CANCELED);
        activity.finish();
    }
}
