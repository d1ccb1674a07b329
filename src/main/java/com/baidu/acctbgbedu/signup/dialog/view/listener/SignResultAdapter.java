/*
 * Empty implementations of every SignResultListener callback, so subclasses override only the ones
 * they need.
 */
package com.baidu.acctbgbedu.signup.dialog.view.listener;

public abstract class SignResultAdapter implements SignResultListener {
    @Override
    public void onStart() {

    }

    @Override
    public void onSuccess(Object... msg) {

    }

    @Override
    public void onAntiSpam(Object... msg) {

    }

    @Override
    public void onFailure(Object... msg) {

    }
}
