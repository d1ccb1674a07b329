/*
 * Click handler that opens the high-level course web page, appending the activity's courseId as
 * the cid query parameter, e.g. ?cid=12.
 */
package com.baidu.acctbgbedu.main.ui;

import android.view.View;
import android.view.View.OnClickListener;

import com.baidu.acctbgbedu.config.PageUrls;

final class OpenCourseUrlClickListener implements OnClickListener {
    final SecondPageActivity activity;

    OpenCourseUrlClickListener(SecondPageActivity secondPageActivity) {
        activity = secondPageActivity;
    }

    public void onClick(View view) {
        activity.openWebPage(PageUrls.highLevelUrl() + "?cid=" + activity.courseId);
    }
}
