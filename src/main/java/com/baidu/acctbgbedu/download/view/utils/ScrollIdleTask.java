/*
 * Runnable posted after list scrolling stops; running it re-enables swipe handling on the owning
 * touch listener.
 */
package com.baidu.acctbgbedu.download.view.utils;

class ScrollIdleTask implements Runnable {

    final SwipeScrollListener owner;

    ScrollIdleTask(SwipeScrollListener swipeScrollListener) {
        owner = swipeScrollListener;
    }

    @Override
    public void run() {
        owner.owner.setEnabled(true);
    }
}
