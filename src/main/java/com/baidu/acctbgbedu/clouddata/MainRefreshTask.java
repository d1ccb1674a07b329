/*
 * Runs on the UI thread after account info is saved. It refreshes the mine tab, but only when the
 * task's activity is a MainActivity.
 */
package com.baidu.acctbgbedu.clouddata;

import com.baidu.acctbgbedu.main.ui.MainActivity;

class MainRefreshTask implements Runnable {
    final AccountInfoCallback owner;

    MainRefreshTask(AccountInfoCallback infoCallback) {
        owner = infoCallback;
    }

    @Override
    public void run() {
        if (owner.owner.activity instanceof MainActivity) {
            ((MainActivity) owner.owner.activity).refreshMineTab();
        }
    }
}
