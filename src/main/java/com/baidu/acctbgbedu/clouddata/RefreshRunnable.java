/*
 * When the activity reached through the owning SyncSaveRunnable is a MainActivity, refreshes its
 * mine tab and then checks the account state. Any other activity is skipped.
 */
package com.baidu.acctbgbedu.clouddata;

import com.baidu.acctbgbedu.main.ui.MainActivity;

class RefreshRunnable implements Runnable {

    final SyncSaveRunnable owner;

    RefreshRunnable(SyncSaveRunnable syncSaveRunnable) {
        owner = syncSaveRunnable;
    }

    @Override
    public void run() {
        // The mine tab refresh and the account state check are MainActivity's.
        if (owner.parent.owner.activity instanceof MainActivity) {
            ((MainActivity) owner.parent.owner.activity).refreshMineTab();
            ((MainActivity) owner.parent.owner.activity).checkAccountState();
        }
    }
}
