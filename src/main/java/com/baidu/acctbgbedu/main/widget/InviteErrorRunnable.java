/*
 * Shows a failed invite reply's message as a makeWrongToast toast on the main thread. For two
 * known phrases it also hides the invitation entry.
 */
package com.baidu.acctbgbedu.main.widget;

import android.text.TextUtils;

import com.baidu.acctbgbedu.main.bean.BgbUserManager;
import com.baidu.acctbgbedu.utils.AppHelper;
import com.baidu.acctbgbedu.utils.ToastUtils;

class InviteErrorRunnable implements Runnable {
    final InviteCallback parent;
    final String message;

    InviteErrorRunnable(InviteCallback callback, String text) {
        parent = callback;
        message = text;
    }

    @Override
    public void run() {
        // When the message contains either fixed phrase, the invitation entry is hidden and that
        // choice is saved, as on success. Any other message only toasts.
        if (!TextUtils.isEmpty(message)
                && (message.contains("\u5df2\u8f93\u5165\u8fc7\u9080\u8bf7\u7801")
                || message.contains("\u5df2\u7ecf\u88ab\u9080\u8bf7\u8fc7"))) {
            parent.owner.userInfo.showInvitation = false;
            BgbUserManager.saveUserIsShowInvitation(parent.owner.userInfo.showInvitation);
            parent.owner.updateInvitationVisibility();
        }

        // Appending an empty string turns a null message into the text null, so the toast never
        // receives null.
        ToastUtils.makeWrongToast(AppHelper.getAppContext(), message + "").show();
    }
}
