/*
 * Handles the reply to one chapter request. onSuccess hands the response to a ResultParseThread,
 * so parsing and storage run off the callback thread. handleResult accepts only a non-empty body
 * whose status code is 0 and whose data holds a sub array. It then checks for free space, parses
 * through the owning task and records the chapter's time in the shared store. Every other outcome,
 * including network failure and parse exceptions, calls startNextRequest, so one bad chapter
 * doesn't stop the chain; low storage space alone ends the chain with a failure report.
 */
package com.baidu.acctbgbedu.main.widget.asyncload;

import com.baidu.acctbgbedu.network2.NetworkResponseHandler;
import com.baidu.acctbgbedu.utils.LogUtils;
import com.baidu.acctbgbedu.videodownload.manager.main.StorageUtils;
import com.baidu.commonx.base.error.RequestError;
import com.baidu.commonx.base.net.HttpResponse2;

import org.json.JSONObject;

class ChapterResponseHandler extends NetworkResponseHandler {
    final ChapterLoadTask owner;
    final String chapterId;

    ChapterResponseHandler(ChapterLoadTask task, String chapterId) {
        owner = task;
        this.chapterId = chapterId;
    }

    void handleResult(HttpResponse2<String> response) {
        try {
            if (response != null && response.body != null && response.body.length() > 0) {
                final String body = response.body;
                LogUtils.logWarn("TryRunnable:handleResult:", "服务器返回的东西:" + body);
                JSONObject resp = new JSONObject(body);
                JSONObject status = resp.getJSONObject("status");
                // A missing code defaults to 0 and is treated as success.
                int errno = status.optInt("code", 0);
                if (0 == errno) {
                    // A data value of the literal string "null" counts as no data.
                    JSONObject data = resp.optString("data", "null").equalsIgnoreCase("null") ? null : resp.optJSONObject("data");
                    if (data != null && data.has("sub")) {
                        if (!StorageUtils.isSpaceLow()) {
                            LogUtils.logWarn("TryRunnable:handleResult:", "" + chapterId);
                            // Read before parsing and stored as this chapter's timestamp; it
                            // defaults to "0".
                            String date = data.optString("time", "0");
                            if (owner.parseChapters(data, owner.courseId, chapterId)) {
                                ChapterLoadTask.store.addChapter(owner.courseId, chapterId, date);
                            }
                            owner.startNextRequest();
                        } else {
                            LogUtils.logWarn("TryRunnable:handleResult:", "没有空间了，失败");
                            owner.notifyFinished(false);
                        }
                    } else {
                        LogUtils.logWarn("TryRunnable:handleResult:", "" + chapterId);
                        owner.startNextRequest();
                    }
                } else {
                    owner.startNextRequest();
                }
            } else {
                owner.startNextRequest();
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.logWarn("TryRunnable:handleResult:", "老王解析失败了，你传过来的是什么东西啊");
            owner.startNextRequest();
        }
    }

    @Override
    public void onSuccess(final HttpResponse2<String> response) {
        new ResultParseThread(this, response).start();
    }

    @Override
    public void onFailure(RequestError error, String msg) {
        LogUtils.logWarn("TryRunnable:onFailure:", "什么破网，竟然失败了:" + msg);
        owner.startNextRequest();
    }
}
