/*
 * Relays the outcome of a chapter zip request to the handler held by its ChapterRequestTask. On
 * success it first stores the current time through ZipUpdateChecker, which restarts the update
 * interval. A failure stores nothing, so the next check is still due.
 */
package com.baidu.acctbgbedu.main.cache;

import com.baidu.acctbgbedu.network2.NetworkResponseHandler;
import com.baidu.commonx.base.error.RequestError;
import com.baidu.commonx.base.net.HttpResponse2;

class ChapterRequestCallback extends NetworkResponseHandler {

    final ChapterRequestTask task;

    ChapterRequestCallback(final ChapterRequestTask task) {
        super();
        this.task = task;
    }

    @Override
    public void onFailure(RequestError error, String responseStr) {
        task.callback.onFailure(error, responseStr);
    }

    @Override
    public void onSuccess(HttpResponse2<String> response) {
        task.self.saveLastTime(task.self.currentTime());
        task.callback.onSuccess(response);
    }

}
