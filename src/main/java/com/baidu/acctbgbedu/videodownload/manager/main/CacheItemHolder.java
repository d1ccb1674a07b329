/*
 * Holds the views of one ChapterListAdapter row so they are looked up only once. Only the adapter
 * is set here; the view fields start null until they are assigned.
 */
package com.baidu.acctbgbedu.videodownload.manager.main;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

class CacheItemHolder {
    final ChapterListAdapter adapter;
    LinearLayout container;
    ImageView iconView;
    TextView progressView;
    TextView sizeView;
    TextView speedView;
    ImageView statusIcon;
    TextView titleView;

    CacheItemHolder(ChapterListAdapter adapter) {
        this.adapter = adapter;
    }
}
