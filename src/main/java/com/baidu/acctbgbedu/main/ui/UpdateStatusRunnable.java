/*
 * Picks which update prompt to show on the activity reached through the UpdateCallback. A status
 * string that parses to 1 shows a web-view dialog when a content URL is present; otherwise it
 * shows the native update dialog with the update and recommended-app info. A null status object,
 * an empty status, 0 or any other code shows nothing.
 */
package com.baidu.acctbgbedu.main.ui;

import android.text.TextUtils;

import com.baidu.acctbgbedu.widget.dialog.WebViewDialog;
import com.baidu.clientupdate.appinfo.ClientUpdateInfo;
import com.baidu.clientupdate.appinfo.RecommandAppInfo;
import com.baidu.commonx.util.NumberUtils;

class UpdateStatusRunnable implements Runnable {
    
    final UpdateCallback owner;
    final ClientUpdateInfo statusInfo;
    final ClientUpdateInfo updateInfo;
    final RecommandAppInfo recommendInfo;

    UpdateStatusRunnable(
            UpdateCallback activity,
            ClientUpdateInfo status, ClientUpdateInfo update,
            RecommandAppInfo rec) {
        this.owner = activity;
        this.statusInfo = status;
        this.updateInfo = update;
        this.recommendInfo = rec;
    }

    /**
     * 弹出版本更新框
     */
    @Override
    public void run() {
        if (statusInfo != null) {
            String status = statusInfo.mStatus;
            if (!TextUtils.isEmpty(status)) {
                int code = NumberUtils.toInteger(status).intValue();
                if (code == 1) {
                    if (!TextUtils.isEmpty(statusInfo.mContentUrl)) {
                        // 显示外链升级弹框
                        if (owner.activity.loadingDialog == null) {
                            owner.activity.loadingDialog = new WebViewDialog(owner.activity, statusInfo);
                        }
                        // The dialog is created only when the activity has none, then reused with
                        // the status it was built from. The JS bridge is added again before every
                        // show.
                        owner.activity.loadingDialog.addJsBridge(owner.activity);
                        owner.activity.loadingDialog.show();
                    } else {
                        owner.activity.showUpdateDialog(updateInfo, recommendInfo);
                    }
                } else if (NumberUtils.toInteger(status).intValue() == 0) {
                    // nothing
                }
            }
        }
    }
}
