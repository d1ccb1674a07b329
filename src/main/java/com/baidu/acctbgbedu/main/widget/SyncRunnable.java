/*
 * Runs on its own thread. It shows the feedback dot when FeedbackHelper reports a reply, then
 * resets the owner's syncStarted flag whatever the check returned.
 */
package com.baidu.acctbgbedu.main.widget;

import com.baidu.acctbgbedu.utils.FeedbackHelper;

class SyncRunnable extends Thread {
    final MineFragment owner;

    SyncRunnable(MineFragment fragment) {
        owner = fragment;
    }

    @Override
    public void run() {
        if (FeedbackHelper.hasFeedbackReply()) {
            owner.showFeedbackDot();
        }

        owner.syncStarted = false;
    }
}
