/*
 * Caches the title view of one list row for its fragment.
 */
package com.baidu.acctbgbedu.videodownload.manager.main;

import android.widget.TextView;

class DoneItemHolder {
    final CacheDoingFragment fragment;
    TextView titleView;

    DoneItemHolder(CacheDoingFragment f) {
        fragment = f;
    }
}
