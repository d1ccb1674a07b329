package com.baidu.acctbgbedu.widget.sapi.activity;

import android.view.View;

/**
 * Cancel returns RESULT_CANCELED and closes the crop screen.
 */
class CropCancelClickListener implements View.OnClickListener {
    final ImageCropActivity activity;

    CropCancelClickListener(ImageCropActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.setResult(0);
        activity.finish();
    }
}
