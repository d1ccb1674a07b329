/*
 * Handles a tap on submit: reads the three wheels, builds the plan text and sends it through the
 * fragment's requester.
 */
package com.baidu.acctbgbedu.signup.dialog.view.fragment;

import android.view.View;

class OnCheckInClickListener implements View.OnClickListener {
    final SignDialogFragment fragment;

    OnCheckInClickListener(SignDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Disabled first to stop repeat taps; SignResultHandler enables it again after a result.
        fragment.setSubmitEnabled(false);

        int chapterIndex = fragment.chapterWheel.getCurrentItem();
        int questionIndex = fragment.questionWheel.getCurrentItem();
        String thing = fragment.thingAdapter.getItemText(fragment.thingWheel.getCurrentItem()) + "";

        String content = fragment.buildPlanText(chapterIndex, questionIndex, thing);
        fragment.requester.request(content, new SignResultHandler(this));
    }
}
