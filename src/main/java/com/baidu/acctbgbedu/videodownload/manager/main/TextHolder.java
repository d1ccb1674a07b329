/*
 * Holds the single label view of a text row for ChapterListAdapter.
 */
package com.baidu.acctbgbedu.videodownload.manager.main;

import android.widget.TextView;

class TextHolder {
    final ChapterListAdapter adapter;
    TextView label;

    TextHolder(ChapterListAdapter adapter) {
        this.adapter = adapter;
    }
}
