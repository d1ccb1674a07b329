/*
 * Calls parseResponse on a data request callback from a thread of its own, so the JSON parsing and
 * data saving run apart from the thread that delivered the response.
 */
package com.baidu.acctbgbedu.main.widget;

import com.baidu.commonx.base.net.HttpResponse2;

/**
 * Data parse thread.
 */

class DataParseThread extends Thread {
    /**
     * The data request call back.
     */
    final DataRequestCallback request;
    /**
     * The response.
     */
    private final HttpResponse2 response;

    DataParseThread(DataRequestCallback request, HttpResponse2 response) {
        this.request = request;
        this.response = response;
    }

    @Override
    public void run() {
        request.parseResponse(response);
    }
}
