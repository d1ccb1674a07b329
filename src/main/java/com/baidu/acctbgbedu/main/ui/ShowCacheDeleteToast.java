/*
 * Shows an error-style toast with the cache_file_delete text, using the activity's activity field
 * as context and its resources for the string.
 */
package com.baidu.acctbgbedu.main.ui;

import com.baidu.acctbgbedu.R;
import com.baidu.acctbgbedu.utils.ToastUtils;

final class ShowCacheDeleteToast implements Runnable {
    final SecondActivity activity;

    ShowCacheDeleteToast(SecondActivity secondActivity) {
        activity = secondActivity;
    }

    public void run() {
        ToastUtils.makeWrongToast(this.activity.activity,
                this.activity.getResources().getString(R.string.cache_file_delete)).show();
    }
}
