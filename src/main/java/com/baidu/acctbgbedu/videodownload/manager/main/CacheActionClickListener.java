/*
 * Click handler built around a CacheFragment: depending on the action code it was given, it either
 * asks the fragment to delete one record from a group or redraws the fragment's list.
 */
package com.baidu.acctbgbedu.videodownload.manager.main;

import android.view.View;

class CacheActionClickListener implements View.OnClickListener {

    final int action;
    final String item;
    final String className;
    final CacheFragment fragment;

    CacheActionClickListener(CacheFragment fragment,int action,String item,String className) {
        this.action = action;
        this.item = item;
        this.className = className;
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Action 31 deletes the given record from the given group, action 30 only redraws the
        // list, and any other code does nothing.
        switch(action){
            case 31:
                this.fragment.deleteCacheItem(item,className);
                break;
            case 30:
                // Action 30 changes no data, so the rows are redrawn from whatever the fragment
                // already holds.
                this.fragment.adapter.notifyDataSetChanged();
                break;
            default:
                break;
        }
    }
}
