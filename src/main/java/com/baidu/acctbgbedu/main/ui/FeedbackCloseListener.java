/*
 * Click handler that hides the soft keyboard from both feedback input fields and then finishes the
 * feedback activity.
 */
package com.baidu.acctbgbedu.main.ui;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

class FeedbackCloseListener implements View.OnClickListener{
    final FeebackActivity activity;
    FeedbackCloseListener(FeebackActivity activity){
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
        // 关闭当前的软键盘
        InputMethodManager inputManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Both fields are hidden in turn because either may hold focus. The activity finishes
        // whether or not an input method is active.
        if (inputManager.isActive()) {
            inputManager.hideSoftInputFromWindow(
                    activity.contentEdit.getWindowToken(), 0);
            inputManager.hideSoftInputFromWindow(
                    activity.contactEdit.getWindowToken(), 0);
        }
        activity.finish();
    }
}
