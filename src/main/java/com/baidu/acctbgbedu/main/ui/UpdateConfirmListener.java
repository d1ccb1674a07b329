/*
 * Click handler for the update dialog's buttons. The confirm button hands the given update and
 * recommend info to the account state manager to start the download, and every click then
 * dismisses the dialog.
 */
package com.baidu.acctbgbedu.main.ui;

import android.view.View;

import com.baidu.acctbgbedu.R;
import com.baidu.clientupdate.appinfo.ClientUpdateInfo;
import com.baidu.clientupdate.appinfo.RecommandAppInfo;

class UpdateConfirmListener implements View.OnClickListener{

    final ClientUpdateInfo info;
    final RecommandAppInfo recommendInfo;
    final MainActivity activity;

   UpdateConfirmListener(MainActivity activity,ClientUpdateInfo info,RecommandAppInfo recommendInfo){

       this.activity = activity;
       this.info = info;
       this.recommendInfo = recommendInfo;

   }

    @Override
    public void onClick(View v) {
        // Any other view id skips the download and goes straight to the dismissal.
        switch (v.getId()) {
            case R.id.tv_confirm_btn:
                activity.accountStateManager.startDownload(info, recommendInfo);
                break;
            default:
                break;
        }

        activity.updateDialog.dismiss();
    }
}
