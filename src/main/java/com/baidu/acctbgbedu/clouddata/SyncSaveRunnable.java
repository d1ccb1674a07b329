/*
 * Runs on a worker thread to save the synced JSON under the owner's type and dismiss the loading
 * dialog, then posts the activity refresh to the main thread.
 */
package com.baidu.acctbgbedu.clouddata;

import com.baidu.acctbgbedu.utils.AppHelper;

class SyncSaveRunnable
    implements Runnable
{

    @Override
    public void run()
    {
        parent.owner.saveSyncData(parent.owner.type, json);
        parent.owner.loadingDialog.dismiss();
        AppHelper.postToMain(new RefreshRunnable(this));
    }

    final SyncResponseCallback parent;
    final String json;

	SyncSaveRunnable(SyncResponseCallback callback, String json) {
		parent = callback;
		this.json = json;
	}
}
