/*
 * Writes the fragment's stored taskCount into offlineSumText with a unit suffix; it does nothing
 * while that view is unbound.
 */
package com.baidu.acctbgbedu.main.widget;

class UpdateCountRunnable implements Runnable {

    final QueryResultCallback owner;

    UpdateCountRunnable(QueryResultCallback owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (owner.owner.offlineSumText != null) {
            owner.owner.offlineSumText.setText(owner.owner.taskCount + "个");
        }
    }

}
