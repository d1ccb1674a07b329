/*
 * Collects a feedback form when its submit view is clicked, storing the free-text field in
 * extraContent and the texts of the checked options in content. Options one to five are added in
 * order, joined by underscores, and options four and five count only when their text views exist.
 * Submission needs either part to be non-empty plus a network connection; it then calls
 * submitFeedback, returns result code 30 with page and id extras, and finishes the activity.
 */
package com.baidu.acctbgbedu.main.ui;

import android.content.Intent;
import android.view.View;

import com.baidu.commonx.util.NetworkUtils2;

class FeedbackSubmitListener implements View.OnClickListener {
    final DetailFeedbackActivity activity;

    FeedbackSubmitListener(DetailFeedbackActivity detailFeedbackActivity) {
        this.activity = detailFeedbackActivity;
    }

    @Override
    public void onClick(View view) {
        this.activity.extraContent = this.activity.questionEdit.getText().toString();
        // Reset on every click so a second press starts from nothing instead of appending to the
        // previous string.
        this.activity.content = "";
        if (this.activity.firstFlag) {
            this.activity.content = this.activity.question1Text.getText().toString();
        }
        if (this.activity.secondFlag) {
            // The empty check decides whether a separator is needed: with options one and three
            // checked, content becomes the option-one text, then "_", then the option-three text.
            if (this.activity.content.isEmpty()) {
                this.activity.content = this.activity.question2Text.getText().toString();
            } else {
                DetailFeedbackActivity activity = this.activity;
                StringBuilder builder = new StringBuilder();
                activity.content = builder.append(activity.content).append("_").append(this.activity.question2Text.getText().toString()).toString();
            }
        }
        if (this.activity.thirdFlag) {
            if (this.activity.content.isEmpty()) {
                this.activity.content = this.activity.question3Text.getText().toString();
            } else {
                DetailFeedbackActivity activity = this.activity;
                StringBuilder builder = new StringBuilder();
                activity.content = builder.append(activity.content).append("_").append(this.activity.question3Text.getText().toString()).toString();
            }
        }
        // Options four and five may have no text view; the null check skips them even when their
        // flag is set.
        if (this.activity.fourthFlag && this.activity.question4Text != null) {
            if (this.activity.content.isEmpty()) {
                this.activity.content = this.activity.question4Text.getText().toString();
            } else {
                DetailFeedbackActivity activity = this.activity;
                StringBuilder builder = new StringBuilder();
                activity.content = builder.append(activity.content).append("_").append(this.activity.question4Text.getText().toString()).toString();
            }
        }
        if (this.activity.fifthFlag && this.activity.question5Text != null) {
            if (this.activity.content.isEmpty()) {
                this.activity.content = this.activity.question5Text.getText().toString();
            } else {
                DetailFeedbackActivity activity = this.activity;
                StringBuilder builder = new StringBuilder();
                activity.content = builder.append(activity.content).append("_").append(this.activity.question5Text.getText().toString()).toString();
            }
        }
        // Either a checked option or typed text is enough; with both empty the user is asked to
        // describe the problem and nothing is sent.
        if (!this.activity.content.isEmpty() || !this.activity.extraContent.isEmpty()) {
            if (NetworkUtils2.isNetworkAvailable(this.activity.getApplicationContext())) {
                this.activity.submitFeedback();
                this.activity.showToast("反馈成功！", true);
                Intent intent = new Intent();
                // The page extra is sent as feedbackPage minus 30, so a stored page of 31 comes
                // back as 1.
                intent.putExtra("feedbackpage", this.activity.feedbackPage - 30);
                intent.putExtra("feedback_other_id", this.activity.feedbackOtherId);
                intent.putExtra("knowlege_id", this.activity.knowledgeId);
                this.activity.setResult(30, intent);
                this.activity.finish();
                return;
            }
            // Without a network nothing is sent and the screen stays open, so the user's input is
            // kept.
            this.activity.showToast("无网络连接，请稍后再试！", false);
            return;
        }
        this.activity.showToast("请填写问题描述！", false);
    }
}
