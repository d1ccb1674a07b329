/*
 * Runs on the main thread and has the invite callback's fragment update its invitation visibility.
 */
package com.baidu.acctbgbedu.main.widget;

class RefreshAfterInviteRunnable implements Runnable {
    final InviteCallback parent;

    RefreshAfterInviteRunnable(InviteCallback callback) {
        parent = callback;
    }

    @Override
    public void run() {
        parent.owner.updateInvitationVisibility();
    }
}
