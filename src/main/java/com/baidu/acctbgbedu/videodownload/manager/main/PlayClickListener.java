/*
 * Handles a tap on a child row's image. It shows the fragment's loading view and starts a type-2
 * CacheLoadTask, which finds the saved path for recordId as a database name, appends videoName to
 * it and opens the player.
 */
package com.baidu.acctbgbedu.videodownload.manager.main;

import android.os.AsyncTask;
import android.view.View;

class PlayClickListener implements View.OnClickListener {

    final String recordId;
    final CacheExpandableAdapter adapter;
    final String videoName;

    PlayClickListener(CacheExpandableAdapter adapter, String recordId, String videoName) {
        this.adapter = adapter;
        this.recordId = recordId;
        this.videoName = videoName;
    }

    @Override
    public void onClick(View v) {
        adapter.fragment.loadingView.setVisibility(View.VISIBLE);
        // No row layout is passed because the play path does not restore any row background.
        new CacheLoadTask(this.adapter.fragment,2,recordId,null,videoName)
                .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }
}
