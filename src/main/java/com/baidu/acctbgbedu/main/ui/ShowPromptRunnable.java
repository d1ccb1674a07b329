package com.baidu.acctbgbedu.main.ui;

import android.view.View;
import android.widget.TextView;

import com.baidu.acctbgbedu.R;
import com.baidu.acctbgbedu.utils.AppHelper;

class ShowPromptRunnable implements Runnable {
    final MainActivity activity;
    final int count;
    final View.OnClickListener listener;

    ShowPromptRunnable(MainActivity activity, int count, View.OnClickListener listener) {
        this.activity = activity;
        this.count = count;
        this.listener = listener;
    }

    @Override
    public void run() {
        this.activity.friendInvitationView.setVisibility(View.VISIBLE);
        TextView sumTop = (TextView) AppHelper.findView(this.activity.friendInvitationView, R.id.adfi_top_sum);
        TextView sumBottom = (TextView) AppHelper.findView(this.activity.friendInvitationView, R.id.adfi_bottom_sum);
        TextView know = (TextView) AppHelper.findView(this.activity.friendInvitationView, R.id.adfi_know);
        // Concatenating with an empty string turns the int into text, so 5 becomes "5" and setText
        // receives a string rather than a resource id.
        sumTop.setText(count + "");
        sumBottom.setText(count + "");
        // Each run installs a new close listener, which replaces any earlier one on that view.
        know.setOnClickListener(new PromptCloseListener(this));
    }
}
