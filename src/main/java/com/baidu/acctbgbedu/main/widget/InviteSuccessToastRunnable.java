/*
 * Shows a titled toast with a fixed title. The body is a plus sign, the added score and a fixed
 * suffix, so an addScore of 20 gives +20 and the suffix.
 */
package com.baidu.acctbgbedu.main.widget;

import com.baidu.acctbgbedu.utils.AppHelper;
import com.baidu.acctbgbedu.utils.ToastUtils;

class InviteSuccessToastRunnable implements Runnable {
    final InviteCallback parent;
    final int score;

    InviteSuccessToastRunnable(InviteCallback callback, int addScore) {
        parent = callback;
        score = addScore;
    }

    @Override
    public void run() {
        ToastUtils.makeTitledToast(AppHelper.getAppContext(), "\u9080\u8bf7\u7801\u8f93\u5165\u6210\u529f", "+" + score + "\u5b9d\u70b9").show();
    }
}
