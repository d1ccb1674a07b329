// Stand-in for the common base library's HttpResponse2: status line and body of one response.
// The app's callers read the body under four names (body, data, result, content); all four hold it.
package com.baidu.commonx.base.net;

public class HttpResponse2<T> {

    public final int statusCode;
    public final String message;
    public final T body;
    public final T data;
    public final T result;
    public final T content;

    public HttpResponse2(int statusCode, String message, T body) {
        this.statusCode = statusCode;
        this.message = message;
        this.body = body;
        this.data = body;
        this.result = body;
        this.content = body;
    }

    public T getResult() {
        return result;
    }
}
