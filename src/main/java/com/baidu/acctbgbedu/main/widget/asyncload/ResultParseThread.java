/*
 * Runs ChapterResponseHandler.handleResult for one response on a new thread, keeping parsing and
 * database writes off the caller's thread.
 */
package com.baidu.acctbgbedu.main.widget.asyncload;

import com.baidu.commonx.base.net.HttpResponse2;

class ResultParseThread extends Thread {
    final ChapterResponseHandler handler;
    final HttpResponse2 response;

    ResultParseThread(ChapterResponseHandler chapterResponseHandler, HttpResponse2 response) {
        handler = chapterResponseHandler;
        this.response = response;
    }

    @Override
    public void run() {
        handler.handleResult(response);
    }
}
