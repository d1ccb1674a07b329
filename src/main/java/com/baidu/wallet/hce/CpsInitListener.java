/*
 * Serves as an initialize listener tied to one PushStartTask, which it keeps in a final field. It
 * declares no callback methods of its own.
 */
package com.baidu.wallet.hce;

import com.baidu.wallet.hce.HceManager.PushStartTask;
import com.melnerio.android.hceclient.CPSClient;

class CpsInitListener implements CPSClient.OnInitializeListener {

    final PushStartTask loadTask;
    CpsInitListener(PushStartTask task) {
        this.loadTask = task;
    }
}
