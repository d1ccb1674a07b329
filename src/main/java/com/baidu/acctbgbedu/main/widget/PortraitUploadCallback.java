/*
 * Applies a newly loaded portrait. It stores the URL on the fragment's user info and through the
 * user manager, records whether a portrait exists, and updates the fragment's portrait; load
 * errors are ignored.
 */
package com.baidu.acctbgbedu.main.widget;

import com.baidu.acctbgbedu.main.bean.BgbUserManager;
import com.baidu.acctbgbedu.utils.PortraitCallback;

/**
 * Portrait upload callback
 */

class PortraitUploadCallback implements PortraitCallback {

    /**
     * The fragment
     */
    private final MineFragment fragment;

    PortraitUploadCallback(MineFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPortraitError() {
        // nothing
    }

    @Override
    public void onPortraitLoaded(final String portraitUrl, boolean hasPortrait) {
        // User info is fetched on demand, so the URL assignment below has an object to write to
        // when the fragment had none yet.
        if (fragment.userInfo == null) {
            fragment.userInfo = fragment.getUserInfo();
        }
        fragment.userInfo.portraitUrl = portraitUrl;
        BgbUserManager.saveUserPortraitUrl(portraitUrl);
        BgbUserManager.saveHasPortrait(hasPortrait);
        fragment.updatePortrait(portraitUrl);
    }
}
