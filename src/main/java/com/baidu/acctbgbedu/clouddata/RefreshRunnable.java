package com.baidu.acctbgbedu.clouddata;

import com.baidu.acctbgbedu.main.ui.MainActivity;

class RefreshRunnable implements Runnable {

    final SyncSaveRunnable owner;

    RefreshRunnable(SyncSaveRunnable syncSaveRunnable) {
        owner = syncSaveRunnable;
    }

    @Override
    public void run() {
        // The mine tab is refreshed only for MainActivity, while the account state check runs for
        // any activity.
        if (owner.parent.task.activity instanceof MainActivity) {
            ((MainActivity) owner.parent.task.activity).refreshMineTab();
        }
        owner.parent.task.checkAccountState();
    }
}
