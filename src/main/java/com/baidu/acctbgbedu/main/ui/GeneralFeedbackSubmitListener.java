/*
 * Submit handler for the feedback page. It copies both inputs into the activity, rejects empty
 * content, and then needs a network before it submits and closes the page.
 */
package com.baidu.acctbgbedu.main.ui;

import android.view.View;

import com.baidu.commonx.util.NetworkUtils2;

class GeneralFeedbackSubmitListener implements  View.OnClickListener{
    final FeebackActivity activity;
    GeneralFeedbackSubmitListener(FeebackActivity activity){
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
        // The texts are stored before any check, so a rejected attempt still leaves them on the
        // activity.
        activity.content = activity.contentEdit.getText().toString();
        activity.contact = activity.contactEdit.getText().toString();

        if (activity.content.isEmpty()) {
            // 内容为空
            activity.showToast("请填写问题描述！", Boolean.valueOf(false));
        } else if (!NetworkUtils2.isNetworkAvailable(activity
                .getApplicationContext())) {
            // 无网络显示toast
            activity.showToast("无网络连接，请稍后再试！", Boolean.valueOf(false));
        } else {
            // The success toast and finish follow submitFeedback straight away, without waiting
            // for any result from it.
            activity.submitFeedback();
            activity.showToast("反馈成功！", Boolean.valueOf(true));
            activity.finish();
        }
    }
}
