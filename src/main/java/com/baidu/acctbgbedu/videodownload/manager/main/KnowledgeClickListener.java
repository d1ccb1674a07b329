/*
 * Handles a tap on a child row's name. It marks the row pressed, shows the fragment's loading
 * view, and starts a type-3 CacheLoadTask on the thread pool, which looks up the record's
 * knowledge URL, restores the row background and opens the page.
 */
package com.baidu.acctbgbedu.videodownload.manager.main;

import android.os.AsyncTask;
import android.view.View;
import android.widget.RelativeLayout;

import com.baidu.acctbgbedu.R;

class KnowledgeClickListener implements View.OnClickListener {

    final String recordId;
    final RelativeLayout itemLayout;
    final CacheExpandableAdapter adapter;

    KnowledgeClickListener(CacheExpandableAdapter cache, RelativeLayout layout, String recordId) {
        this.adapter = cache;
        this.itemLayout = layout;
        this.recordId = recordId;
    }

    @Override
    public void onClick(View v) {
        itemLayout.setBackgroundResource(R.drawable.child_list_press_stroke_selector);
        adapter.fragment.loadingView.setVisibility(View.VISIBLE);
        // recordId is the record without its size field, which is the name the task queries.
        new CacheLoadTask(this.adapter.fragment,3,recordId,itemLayout,"")
                .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }
}
