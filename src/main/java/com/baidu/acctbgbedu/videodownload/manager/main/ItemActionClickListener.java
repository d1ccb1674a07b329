/*
 * Click handler for one list row: it cancels the row's knowledge task, starts a background load
 * for its id and name, removes the row at the captured position, then broadcasts the id, in that
 * order.
 */
package com.baidu.acctbgbedu.videodownload.manager.main;

import android.view.View;

class ItemActionClickListener implements View.OnClickListener {
    final CacheDoingFragment fragment;
    final String id;
    final String name;
    final int position;

    ItemActionClickListener(CacheDoingFragment f, String itemId, String itemName, int itemPos) {
        fragment = f;
        id = itemId;
        name = itemName;
        position = itemPos;
    }

    @Override
    public void onClick(View v) {
        fragment.cancelKnowledgeTask(id);
        fragment.loadInBackground(id, name);
        fragment.removeItem(position);
        fragment.sendKnowledgeBroadcast(id);
    }
}
