/*
 * Deletes the database row named by the key on the thread that runs it, reaching the data manager
 * through the receiver's fragment. Nothing happens when that manager is null.
 */
package com.baidu.acctbgbedu.videodownload.manager.main;

class DeleteFileRunnable implements Runnable {

    final String key;
    final CacheUpdateReceiver receiver;

    DeleteFileRunnable(CacheUpdateReceiver receiver,String key) {
        this.receiver = receiver;
        this.key = key;
    }

    @Override
    public void run() {
        if(this.receiver.fragment.dataManager != null){
            this.receiver.fragment.dataManager.deleteByName(key);
        }
    }
}
