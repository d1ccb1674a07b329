/*
 * Answers a request with empty content on a new thread; with a callback name, the page receives
 * "name()".
 */
package com.baidu.acctbgbedu.h5interface.bridge;

class EmptyResponseRunnable implements Runnable {
    final JsBridgeRequest request;

    EmptyResponseRunnable(JsBridgeRequest request) {
        this.request = request;
    }

    @Override
    public void run() {
        request.writeResponse("");
    }
}
