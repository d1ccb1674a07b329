/*
 * Handles the crop screen's confirm button by forwarding the click to the activity's confirmCrop,
 * so all confirm behaviour lives in the activity.
 */
package com.baidu.acctbgbedu.widget.sapi.activity;

import android.view.View;

class CropConfirmClickListener implements View.OnClickListener {
    final ImageCropActivity activity;

    CropConfirmClickListener(ImageCropActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.confirmCrop();
    }
}
