/*
 * Creates the player handler first and then loads the player data, in that order, so the handler
 * exists before data loading begins.
 */
package com.baidu.acctbgbedu.main.ui;

class PlayerStartRunnable implements Runnable {
    final PlayerActivity activity;

    PlayerStartRunnable(PlayerActivity playerActivity) {
        this.activity = playerActivity;
    }

    @Override
    public void run() {
        this.activity.initPlayerHandler();
        this.activity.initData();
    }
}
