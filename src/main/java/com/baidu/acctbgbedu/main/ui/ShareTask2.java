/*
 * Runs a single share: run passes the stored ShareContent, platform string and listener to
 * SocialShare.getInstance(activity).share, with the final argument fixed at false.
 */
package com.baidu.acctbgbedu.main.ui;

import com.baidu.cloudsdk.social.share.ShareContent;
import com.baidu.cloudsdk.social.share.SocialShare;

class ShareTask2 implements Runnable {
    final MainActivity activity;
    final ShareContent share;
    /**
     * Passed through unchanged as the platform argument.
     */
    final String plat;
    final MainActivity$DefaultListener listener;

    ShareTask2(MainActivity mainActivity, ShareContent shareContent, String str, MainActivity$DefaultListener defaultListener) {
        this.activity = mainActivity;
        this.share = shareContent;
        this.plat = str;
        this.listener = defaultListener;
    }

    public void run() {
        SocialShare.getInstance(this.activity).share(this.share, this.plat, this.listener, false);
    }
}
