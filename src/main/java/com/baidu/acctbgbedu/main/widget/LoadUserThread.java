/*
 * Fills owner.userInfo from getUserInfo on a background thread. Only if the login prompt view
 * exists does it post UserCheckRunnable to the main thread.
 */
package com.baidu.acctbgbedu.main.widget;

import com.baidu.acctbgbedu.utils.AppHelper;

class LoadUserThread extends Thread {
    final MineFragment owner;

    LoadUserThread(MineFragment fragment) {
        owner = fragment;
    }

    @Override
    public void run() {
        owner.userInfo = owner.getUserInfo();
        if (owner.loginPrompt != null) {
            AppHelper.postToMain(new UserCheckRunnable(this));
        }
    }
}
