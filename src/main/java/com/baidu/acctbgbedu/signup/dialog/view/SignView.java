/*
 * View side of the check-in contract; the launcher calls setCallback, parseConfig and showMessage
 * before show.
 */
package com.baidu.acctbgbedu.signup.dialog.view;

import android.support.v4.app.FragmentManager;

import com.baidu.acctbgbedu.signup.dialog.view.listener.SignResultListener;

public interface SignView {
    void setCallback(SignResultListener listener);

    void parseConfig(String configObj);

    void showMessage(String message);

    void show(FragmentManager supportFragmentManager, String s);
}
