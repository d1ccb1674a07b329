/*
 * Routes the portrait popup choice. Key 0 opens the camera with request code 178, key 1 opens the
 * gallery with 179, and key 2 sends the failure result. Any other key does nothing.
 */
package com.baidu.acctbgbedu.main.ui;

import com.baidu.acctbgbedu.portrait.realize.PortraitPopupWindow;

class PortraitSelectListener2 implements PortraitPopupWindow.OnSelectedListener {
    final SecondActivity activity;

    PortraitSelectListener2(SecondActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSelected(int destKey) {
        if (2 == destKey) {
            activity.sendFailureResult();
        } else if (destKey == 0) {
            activity.portraitManager.openCamera(activity, 178);
        } else if (1 == destKey) {
            activity.portraitManager.openGallery(activity, 179);
        }
    }
}
