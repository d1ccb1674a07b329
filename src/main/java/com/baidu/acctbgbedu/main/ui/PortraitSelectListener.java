/*
 * Maps the portrait popup's choice to an action on the main activity: position 0 opens the camera
 * with request code 178, 1 the gallery with 179, and 2 reports failure. Other positions do
 * nothing.
 */
package com.baidu.acctbgbedu.main.ui;

import com.baidu.acctbgbedu.portrait.realize.PortraitPopupWindow;

/* package */class PortraitSelectListener implements
        PortraitPopupWindow.OnSelectedListener {

    final MainActivity activity;

    PortraitSelectListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public void onSelected(int position) {
        if (2 == position) {
            activity.notifyFailure();
        } else if (position == 0) {
            activity.portraitManager.openCamera(activity, 178);
        } else if (1 == position) {
            activity.portraitManager.openGallery(activity, 179);
        }

    }
}
