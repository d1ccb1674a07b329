/*
 * Opens OperationRecordActivity when clicked and passes the current session's bduss value under
 * EXTRA_BDUSS, read from SapiAccountManager at the moment of the click.
 */
package com.baidu.acctbgbedu.widget.sapi.activity;

import android.content.Intent;
import android.view.View;

import com.baidu.sapi2.SapiAccountManager;

class OperationRecordClickListener implements View.OnClickListener {
    final HomeActivity activity;

    OperationRecordClickListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent operationRecordIntent = new Intent(activity, OperationRecordActivity.class);
        operationRecordIntent.putExtra("EXTRA_BDUSS", SapiAccountManager.getInstance().getSession("bduss"));
        activity.startActivity(operationRecordIntent);
    }
}
