/*
 * Handles the back button of DetailFeedbackActivity. It hides the soft keyboard and returns result
 * code 1000 with the extra "detail feedback" set to back. It then finishes the activity.
 */
package com.baidu.acctbgbedu.main.ui;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

class DetailFeedbackBackListener implements View.OnClickListener {
    final DetailFeedbackActivity activity;

    DetailFeedbackBackListener(DetailFeedbackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        InputMethodManager imm1 = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm1.isActive()) {
            // The keyboard is hidden through the question field's window token, so questionEdit
            // must be non-null here.
            imm1.hideSoftInputFromWindow(activity.questionEdit.getWindowToken(), 0);
        }
        Intent returnIntent = new Intent();
        returnIntent.putExtra("detail feedback", "back");
        // The result has to be set before finish so the caller receives it.
        activity.setResult(1000, returnIntent);
        activity.finish();
    }
}
