/*
 * Runnable that shows message as a wrong-style toast on the activity's activity field; a null or
 * empty message shows nothing.
 */
package com.baidu.acctbgbedu.main.ui;

import android.text.TextUtils;

import com.baidu.acctbgbedu.utils.ToastUtils;

class YouZanToastTask implements Runnable{

    final String message;
    final YouZanWebviewActivity activity;
    YouZanToastTask(YouZanWebviewActivity activity,String message){
        this.activity = activity;
        this.message = message;
    }
    @Override
    public void run() {
        if (!TextUtils.isEmpty(message)) {
            ToastUtils.makeWrongToast(activity.activity, message).show();
        }
    }
}
