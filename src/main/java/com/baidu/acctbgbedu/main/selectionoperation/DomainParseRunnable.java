/*
 * Carries the raw response body to the worker thread and hands it to the domain activity's
 * parseDomainResponse, reached through the callback's activity field.
 */
package com.baidu.acctbgbedu.main.selectionoperation;

class DomainParseRunnable implements Runnable {

    final DomainCallback callback;
    final String json;

    DomainParseRunnable(DomainCallback callback, String json) {
        this.callback = callback;
        this.json = json;
    }

    @Override
    public void run() {
        callback.activity.parseDomainResponse(json);
    }
}
