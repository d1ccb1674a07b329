/*
 * Sample request callback that prints download progress, the failure message, or the response's
 * result, status code and content length to standard output. The start and cancel hooks only defer
 * to RequestCallBack.
 */
package com.baidu.commonx.sample;

import com.baidu.commonx.base.exception.RequestError;
import com.baidu.commonx.base.http.HttpResponse2;
import com.baidu.commonx.base.http.callback.RequestCallBack;

class HttpCallback extends RequestCallBack<String> {

    /**
     * The sample activity that created this callback.
     */
    final SampleHttp activity;

    HttpCallback(SampleHttp activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onLoading(long total, long current, boolean isUploading) {
        super.onLoading(total, current, isUploading);
        System.out.println("Demo onLoading total: " + total);
        System.out.println("Demo onLoading current; " + current);
        System.out.println("Demo onLoading isUploading: " + isUploading);
        // Percentage in long integer math, truncated: 500 of 2000 bytes gives 50000 / 2000 = 25.
        System.out.println("Demo onLoading currentProcess: " + current * 100 / total);

    }

    @Override
    public void onFailure(RequestError error, String msg) {
        System.out.println("Demo onFailure msg: " + msg);
    }

    @Override
    public void onSuccess(HttpResponse2<String> response) {
        System.out.println("Demo onSuccess result: " + response.result);
        System.out.println("Demo onSuccess statusCode: " + response.statusCode);
        System.out.println("Demo onSuccess contentLength: " + response.contentLength);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onCancelled() {
        super.onCancelled();
    }

}
