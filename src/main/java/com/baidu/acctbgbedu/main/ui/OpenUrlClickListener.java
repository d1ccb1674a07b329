package com.baidu.acctbgbedu.main.ui;

import android.view.View;
import android.view.View.OnClickListener;

import com.baidu.acctbgbedu.config.PageUrls;

final class OpenUrlClickListener implements OnClickListener {
    final SecondPageActivity activity;

    OpenUrlClickListener(SecondPageActivity secondPageActivity) {
        activity = secondPageActivity;
    }

    /**
     * Appends "?t=1", so vipPageUrl() must return a URL without its own query string.
     */
    public void onClick(View view) {
        activity.openWebPage(PageUrls.vipPageUrl() + "?t=1");
    }
}
