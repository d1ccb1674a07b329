/*
 * Opens the fragment's confirmation dialog for deleting one child row. It passes the full record,
 * its group key, and code 31, the same code on which CacheActionClickListener calls
 * deleteCacheItem.
 */
package com.baidu.acctbgbedu.videodownload.manager.main;

import android.view.View;

class DeleteClickListener implements View.OnClickListener {

    final String item;
    final String className;
    final CacheExpandableAdapter adapter;

    DeleteClickListener(CacheExpandableAdapter adapter,String item,String className) {
        this.adapter = adapter;
        this.item = item;
        this.className = className;
    }

    @Override
    public void onClick(View v) {
        adapter.fragment.showConfirmDialog("温馨提示", "您确定要删除本视频吗？",  item, className, 31);
    }
}
