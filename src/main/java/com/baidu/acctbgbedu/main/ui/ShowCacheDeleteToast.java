package com.baidu.acctbgbedu.main.ui;

import com.baidu.acctbgbedu.R;
import com.baidu.acctbgbedu.utils.ToastUtils;

/**
 * Runnable that shows the cache-file-deleted message as an error-style toast for the given
 * activity.
 */
final class ShowCacheDeleteToast implements Runnable {
    final SecondActivity activity;

    ShowCacheDeleteToast(SecondActivity secondActivity) {
        activity = secondActivity;
    }

    public void run() {
        String str = this.activity.getResources().getString(R.string.cache_file_delete);
        ToastUtils.makeWrongToast(this.activity.activity, str).show();
    }
}
