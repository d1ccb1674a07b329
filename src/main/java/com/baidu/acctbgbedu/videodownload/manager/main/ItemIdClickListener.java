/*
 * Opens a detail web page for a cached video when its row is clicked, going through the adapter's
 * activity.
 */
package com.baidu.acctbgbedu.videodownload.manager.main;

import android.view.View;

import com.baidu.acctbgbedu.config.PageUrls;

class ItemIdClickListener implements View.OnClickListener {
    final ChapterListAdapter adapter;
    final CacheVideoInfo item;

    ItemIdClickListener(ChapterListAdapter adapter, CacheVideoInfo item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        String kid = item.getTitle();
        String kletter = "id=";
        // The url is PageUrls.detailUrl() followed by id= and the item's title, so a title of 42
        // gives detailUrl() + "id=42".
        String url = PageUrls.detailUrl() + (kletter + kid);
        adapter.activity.openWebPage(url, Boolean.valueOf(false));
    }
}
