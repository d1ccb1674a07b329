/*
 * Holds a VideoCacheManagerActivity reference and ends that screen whenever the view it is
 * attached to is clicked.
 */
package com.baidu.acctbgbedu.videodownload.manager.main;

import android.view.View;

// finishes the activity on click
class BackButtonListener implements View.OnClickListener {
    final VideoCacheManagerActivity activity; // outer instance

    BackButtonListener(VideoCacheManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
