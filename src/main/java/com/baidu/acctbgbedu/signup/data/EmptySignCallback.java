/*
 * Do-nothing SignCallback that accepts and ignores all three events, for callers that must supply
 * one.
 */
package com.baidu.acctbgbedu.signup.data;

import com.baidu.acctbgbedu.signup.fragment.SignCallback;

public class    EmptySignCallback implements SignCallback {
    @Override
    public void onSignIn() {
    }

    @Override
    public void onClose() {

    }

    @Override
    public void onRetry() {
    }
}
