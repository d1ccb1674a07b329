/*
 * Click handler that checks external storage before asking the video download service to act. If
 * either StorageUtils check fails, it shows an explanatory message and cancels the download view.
 * Otherwise it starts the service matched by the filter action, with type extra 29.
 */
package com.baidu.acctbgbedu.main.ui;

import android.content.Intent;
import android.view.View;

import com.baidu.acctbgbedu.download.view.utils.DownloadViewHelper;
import com.baidu.acctbgbedu.videodownload.manager.main.StorageUtils;
import com.baidu.acctbgbedu.widget.dialog.MessageDialogs;

class VideoDownloadClickListener implements View.OnClickListener{
    final MainActivity activity;
    VideoDownloadClickListener(MainActivity activity){
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
        // The dialog flag is cleared first, so it is reset even when a storage check ends the
        // click early.
        activity.isDialogShowing = false;
        if (!StorageUtils.isExternalMounted()) {
            MessageDialogs.showMessage(activity, "温馨提示", "未发现SD卡，不能进行视频下载");
            DownloadViewHelper.getInstance().cancel();
            return;
        }
        if (!StorageUtils.isMounted()) {
            MessageDialogs.showMessage(activity, "温馨提示", "SD卡不能读写，不能进行视频下载");
            DownloadViewHelper.getInstance().cancel();
            return;
        }

        Intent localIntent = new Intent();
        localIntent.setAction("com.baidu.acctbgbedu.videodownload.manager.main.service.filter");
        // Setting the package keeps the implicit service intent inside this app.
        localIntent.setPackage(activity.getPackageName());
        localIntent.putExtra("type", 29);
        activity.hostActivity.startService(localIntent);
    }
}
