/*
 * Caches the title, thumbnail, status and progress bar views of one in-progress list row, tied to
 * its owning fragment.
 */
package com.baidu.acctbgbedu.videodownload.manager.main;

import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

class DoingItemHolder {
    final CacheDoingFragment fragment;
    TextView titleView;
    ImageView thumbnail;
    TextView statusView;
    ProgressBar progressBar;

    DoingItemHolder(CacheDoingFragment f) {
        fragment = f;
    }
}
