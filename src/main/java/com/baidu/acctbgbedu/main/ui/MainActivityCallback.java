package com.baidu.acctbgbedu.main.ui;

import com.baidu.acctbgbedu.utils.PortraitCallback;

/**
 * Hands portrait results to the activity: an error becomes notifyFailure, and a load sends the
 * URL.
 */
class MainActivityCallback implements PortraitCallback {
    final MainActivity activity;

    MainActivityCallback(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public void onPortraitError() {
        this.activity.notifyFailure();
    }

    @Override
    public void onPortraitLoaded(String portraitUrl, boolean isDefault) {
        this.activity.sendUrlResult(portraitUrl);
    }
}
