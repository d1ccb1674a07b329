/*
 * Deletes the database record with the given name on whatever thread runs it, doing nothing when
 * the fragment has no data manager.
 */
package com.baidu.acctbgbedu.videodownload.manager.main;

class CacheRefreshRunnable implements Runnable {

    final String key;
    final CacheFragment fragment;

    CacheRefreshRunnable(CacheFragment fragment,String key) {
        this.fragment = fragment;
        this.key = key;
    }

    @Override
    public void run() {
        if(this.fragment.dataManager != null){
            this.fragment.dataManager.deleteByName(key);
        }

    }
}
