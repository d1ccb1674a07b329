/*
 * onItemClick has an empty body, so attaching this listener makes item clicks in the list do
 * nothing.
 */
package com.baidu.acctbgbedu.videodownload.manager.main;

import android.view.View;
import android.widget.AdapterView;

class EmptyItemClickListener implements AdapterView.OnItemClickListener {
    final CacheClassActivity activity;

    EmptyItemClickListener(CacheClassActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }
}
