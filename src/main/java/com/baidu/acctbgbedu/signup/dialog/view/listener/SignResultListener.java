/*
 * Callbacks for the stages of a check-in request; each takes free-form arguments.
 */
package com.baidu.acctbgbedu.signup.dialog.view.listener;

/**
 * des:签到后各种状态的一个回调，使得签到回调统一
 */

public interface SignResultListener {
    void onStart();

    void onSuccess(Object... msg);

    void onAntiSpam(Object... msg);

    void onFailure(Object... msg);
}
