/*
 * On cancel, clears the tasks held by the activity stack manager and marks the activity's dialog
 * as no longer showing.
 */
package com.baidu.acctbgbedu.main.ui;

import android.view.View;

class UpdateDialogCancelListener implements View.OnClickListener{
    final MainActivity activity;
    UpdateDialogCancelListener(MainActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ActivityStackManager.getInstance().clearTasks();
        activity.isDialogShowing = false;
    }
}
