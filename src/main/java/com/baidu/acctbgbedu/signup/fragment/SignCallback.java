/*
 * Panel events, delivered by BaseSignFragment's notify methods whenever a callback is set.
 */
package com.baidu.acctbgbedu.signup.fragment;

/**
 * 签到框的回调接口
 */
public interface SignCallback {
    void onSignIn();
    void onClose();
    void onRetry();
}
