/*
 * Reacts to touches on the dialog footer. While the dialog reports the footer as enabled, each
 * touch event sets the pressed background, raises a reporter event and records a click report.
 */
package com.huawei.hwid.openapi.auth.dialog;

import android.view.MotionEvent;
import android.view.View;

import com.huawei.hwid.openapi.quicklogin.callback.QuickLoginReporter;
import com.huawei.hwid.openapi.quicklogin.datatype.ReportData;
import com.huawei.hwid.openapi.quicklogin.util.ResourceUtils;
import com.huawei.hwid.openapi.quicklogin.util.report.ReportManager;

/**
 * 底部按钮事件
 * 
 */
class FooterTouchListener implements View.OnTouchListener {
    final SwitchAndEditDialog dialog;

    FooterTouchListener(SwitchAndEditDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public boolean onTouch(View b, MotionEvent event) {
        // 底部按钮
        if (dialog.isFooterEnabled()) {
            // 底部按钮
            dialog.footerLayout.setBackgroundResource(ResourceUtils.getDrawableId(dialog.activity,
                    "ql_use_press"));
            QuickLoginReporter.reportEvent(dialog.activity, 1008, null);
            // 上报单击
            ReportData reportData = new ReportData(dialog.activity.getApplicationContext(), "10");
            ReportManager.getInstance().reportClick(dialog.activity.getApplicationContext(), reportData);
        }
        // Returning false leaves the event unconsumed, so the footer view's own touch handling
        // still runs after these reports.
        return false;
    }
}
