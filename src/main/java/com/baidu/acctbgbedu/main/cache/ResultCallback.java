/*
 * Base listener type that CallbackRegistry notifies with either a result or an error message.
 */
package com.baidu.acctbgbedu.main.cache;

/**
 * 回调基类
 */
public abstract  class ResultCallback<T> {

    public String tag;

    public abstract void onSuccess(T result);

    public abstract void onFailure(String errMsg);

}
