/*
 * Click handler that ends the CacheClassActivity it was built with, rather than the screen
 * BackButtonListener targets.
 */
package com.baidu.acctbgbedu.videodownload.manager.main;

import android.view.View;

// set listener for close button
class CloseButtonListener implements View.OnClickListener {
    final CacheClassActivity activity;

    CloseButtonListener(CacheClassActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
