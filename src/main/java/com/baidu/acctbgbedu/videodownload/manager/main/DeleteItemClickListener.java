/*
 * Click handler bound to one knowledge id; a tap passes that id to the fragment's
 * startSingleDownload.
 */
package com.baidu.acctbgbedu.videodownload.manager.main;

import android.view.View;

class DeleteItemClickListener implements View.OnClickListener {
    final CacheDoingFragment fragment;
    final String id;

    DeleteItemClickListener(CacheDoingFragment f, String knowledgeId) {
        fragment = f;
        id = knowledgeId;
    }

    @Override
    public void onClick(View v) {
        fragment.startSingleDownload(id);
    }
}
