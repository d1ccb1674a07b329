/*
 * Serves as a load callback: when loading finishes, it builds the manager's CPS client from the
 * application context and stores it in cpsClient, which getCpsClient returns.
 */
package com.baidu.wallet.hce;

import com.baidu.wallet.hce.HceManager.LoadCallback;

class CpsClientInitializer implements LoadCallback {

    final HceManager manager;


    CpsClientInitializer(HceManager manager) {
        this.manager = manager;
    }

    @Override
    public void onLoadDone() {
        manager.cpsClient = com.melnerio.android.hceclient.e.a(manager.appContext, manager);
    }
}
