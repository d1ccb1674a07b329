/*
 * Serves as the load callback used by loadLibraries. Once loading finishes, it starts
 * HcePushService, makes sure the manager has a CPS client through getCpsClient, and then starts a
 * PushStartTask for that manager.
 */
package com.baidu.wallet.hce;

import android.content.Intent;

import com.baidu.wallet.hce.HceManager.LoadCallback;
import com.baidu.wallet.hce.HceManager.PushStartTask;
import com.melnerio.android.pushclient.HcePushService;

class PushServiceStarter implements LoadCallback {

    final HceManager manager;

    PushServiceStarter(HceManager manager) {
        this.manager = manager;
    }
    @Override
    public void onLoadDone() {
        Intent intent = new Intent(manager.appContext, HcePushService.class);
        manager.appContext.startService(intent);
        // getCpsClient already assigns cpsClient when it is null. This line stores whatever it
        // returns, which may still be null.
        manager.cpsClient = manager.getCpsClient();
        PushStartTask loadTask = new PushStartTask(manager);
        loadTask.start();
    }
}
