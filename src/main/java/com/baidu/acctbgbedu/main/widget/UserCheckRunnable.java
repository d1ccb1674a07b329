/*
 * Runs on the main thread after LoadUserThread has set userInfo. It either refreshes the logged-in
 * state, or clears stored user info and shows the logged-out state.
 */
package com.baidu.acctbgbedu.main.widget;

import com.baidu.acctbgbedu.main.bean.BgbUserManager;

class UserCheckRunnable implements Runnable {
    final LoadUserThread parent;

    UserCheckRunnable(LoadUserThread thread) {
        parent = thread;
    }

    @Override
    public void run() {
        if (parent.owner.isLoggedIn()) {
            parent.owner.refreshLoginState();
        } else {
            BgbUserManager.clearUserInfo();
            parent.owner.showLoggedOutState();
        }
        // Runs in both branches, so the login layout always matches the state just applied.
        parent.owner.updateLoginUi();
    }
}
