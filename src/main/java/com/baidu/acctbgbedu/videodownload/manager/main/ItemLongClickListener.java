/*
 * Turns a long press on a row into a delete prompt for that row's position. The position is fixed
 * when the listener is built, not read from the view when it is pressed.
 */
package com.baidu.acctbgbedu.videodownload.manager.main;

import android.view.View;

class ItemLongClickListener implements View.OnLongClickListener {
    final ChapterListAdapter adapter;
    final int position;

    ItemLongClickListener(ChapterListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public boolean onLongClick(View v) {
        adapter.activity.promptDeleteItem(position);
        // Returning true consumes the long press, so no ordinary click follows it.
        return true;
    }
}
