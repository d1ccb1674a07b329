/*
 * Shares the given content to one channel through SocialShare and reports the outcome to the
 * listener from SecondActivity. false is passed as the last share argument.
 */
package com.baidu.acctbgbedu.main.ui;

import com.baidu.cloudsdk.social.share.ShareContent;
import com.baidu.cloudsdk.social.share.SocialShare;

class ShareTask implements Runnable {
    final SecondActivity activity;
    final ShareContent content;
    final String channel;
    final SecondActivity$DefaultListener listener;

    ShareTask(SecondActivity activity, ShareContent content, String channel, SecondActivity$DefaultListener listener) {
        this.activity = activity;
        this.content = content;
        this.channel = channel;
        this.listener = listener;
    }

    @Override
    public void run() {
        // getInstance receives the application context rather than the activity itself.
        SocialShare.getInstance(activity.getApplicationContext())
                .share(content, channel, listener, false);
    }
}
