/*
 * A Runnable tied to a CacheDoingFragment whose run body is empty, so running it changes nothing.
 */
package com.baidu.acctbgbedu.videodownload.manager.main;

class EmptyRunnable implements Runnable {
    final CacheDoingFragment fragment;

    EmptyRunnable(CacheDoingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
    }
}
