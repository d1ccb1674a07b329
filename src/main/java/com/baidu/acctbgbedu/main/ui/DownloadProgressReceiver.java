/*
 * Turns update-download broadcasts into calls on the activity's account state manager. Progress
 * changes forward the percentage, status changes report finish or failure, and an RSA status
 * failure shows a long toast. Broadcasts whose download belongs to another package are dropped
 * first, so only this app's download drives the progress display.
 */
package com.baidu.acctbgbedu.main.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.baidu.acctbgbedu.utils.ToastFactory;
import com.baidu.clientupdate.download.Download;
import com.baidu.clientupdate.download.DownloadState;

class DownloadProgressReceiver extends BroadcastReceiver {
    final MainActivity activity;

    DownloadProgressReceiver(MainActivity activity){
        this.activity = activity;
    }
    @Override
    public void onReceive(Context context, Intent intent) {
        // Defaults to 0 when the broadcast carries no progress extra.
        int progress = intent.getIntExtra("progress", 0);
        Download download = (Download) intent.getSerializableExtra(
                "download");

        // A missing download object ends handling before the action is read. Otherwise the source
        // key must contain this package name as a substring.
        if (download == null
                || !download.mSourceKey.contains(activity.getApplicationContext()
                .getPackageName())) {
            return;
        }
        String action = intent.getAction();
        if ("com.baidu.clientupdate.download.PROGRESS_CHANGE"
                .equals(action)) {
            activity.accountStateManager.updateProgress(progress);
        } else if ("com.baidu.clientupdate.download.STATUS_CHANGE"
                .equals(action)) {
            if (DownloadState.FINISH == download.getState()) {
                activity.accountStateManager.onDownloadComplete();
            } else if (DownloadState.FAILED == download
                    .getState()) {
                activity.accountStateManager.onDownloadFailed();
            }
        } else if ("com.baidu.clientupdate.RSA.STATUS_FAIL"
                .equals(action)) {
            ToastFactory
                    .fromText(
                            "安装包存在被劫持风险，已删除，请到应用市场上下载升级",
                            Toast.LENGTH_LONG).show();
        }	}
}
