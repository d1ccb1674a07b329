package com.baidu.acctbgbedu.signup.fragment;

/**
 * Result of a sign request. On failure, the first argument may be a message string.
 */
public interface ActionCallback {
    void onSuccess(Object... args);
    void onFailure(Object... args);
}
