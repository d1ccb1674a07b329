/*
 * Moves sendRequest off the thread that called start, so the network check and dispatch run in the
 * background.
 */
package com.baidu.acctbgbedu.h5interface.bridge;

class FetchRunnable implements Runnable {
    final JsBridgeRequest request;

    FetchRunnable(JsBridgeRequest request) {
        this.request = request;
    }

    @Override
    public void run() {
        request.sendRequest();
    }
}
