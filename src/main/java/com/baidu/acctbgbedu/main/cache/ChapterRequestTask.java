/*
 * Runnable that ZipUpdateChecker.fetchZipIfDue starts on a new thread to request the course zip
 * for one chapter. run sends the chapter_id and the common parameters to the zip download URL. The
 * request's handler is a ChapterRequestCallback wrapping this task, so the reply reaches callback
 * and a successful request can record its time through self.
 */
package com.baidu.acctbgbedu.main.cache;

import com.baidu.acctbgbedu.config.ConfigPaths;
import com.baidu.acctbgbedu.config.ApiUrls;
import com.baidu.acctbgbedu.network2.NetworkResponseHandler;
import com.baidu.acctbgbedu.network2.NetworkTask;
import com.baidu.acctbgbedu.network2.RequestDispatcher;

import java.util.HashMap;

/** 章节包拉取Runnable */
class ChapterRequestTask implements Runnable {

    final String chapterId;

    final ZipUpdateChecker self;

    final NetworkResponseHandler callback;

    ChapterRequestTask(final ZipUpdateChecker self, final String chapterId, final NetworkResponseHandler callback) {
        super();
        this.self = self;
        this.chapterId = chapterId;
        this.callback = callback;
    }

    @Override
    public void run() {
        final String url = ApiUrls.downloadZipUrl();
        final NetworkTask task = new NetworkTask(url, "", 1);
        final HashMap<String, String> params = new HashMap<String, String>();
        params.put("chapter_id", chapterId);
        ConfigPaths.addCommonParams(params, "");
        task.setResponseHandler(new ChapterRequestCallback(this));
        task.setParams(params);
        new RequestDispatcher(task).dispatch();
    }

}
