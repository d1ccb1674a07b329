/*
 * Runnable that, when run, passes the stored HttpResponse2 to the stored CloudDataCallback's
 * dispatchBatchUpSync, so that call can be handed to an executor or handler.
 */
package com.baidu.acctbgbedu.clouddata;

import com.baidu.commonx.base.net.HttpResponse2;

class DispatchTask implements Runnable {

    final CloudDataCallback owner;
    final HttpResponse2 listener;

    DispatchTask(CloudDataCallback cloudDataCallback, HttpResponse2 httpResponse) {
        owner = cloudDataCallback;
        listener = httpResponse;
    }

    @Override
    public void run() {
        owner.dispatchBatchUpSync(listener);
    }
}
