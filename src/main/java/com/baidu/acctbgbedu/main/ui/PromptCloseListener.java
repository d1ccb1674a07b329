package com.baidu.acctbgbedu.main.ui;

import android.view.View;

class PromptCloseListener implements View.OnClickListener {
    final ShowPromptRunnable parent;

    PromptCloseListener(ShowPromptRunnable parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(View v) {
        this.parent.activity.friendInvitationView.setVisibility(View.GONE);
        if(this.parent.listener != null) {
            // The listener receives sevenSurpriseView rather than the view that was clicked.
            this.parent.listener.onClick(parent.activity.sevenSurpriseView);
        }
    }
}
