/*
 * A timer job that, on each tick, has DeviceChecker verify this device with the server, using the
 * id from CuidHelper.
 */
package com.baidu.acctbgbedu.clouddata;

import com.baidu.acctbgbedu.utils.CuidHelper;
import com.baidu.commonx.util.NetworkUtils2;

import java.util.TimerTask;

class DeviceCheckTask extends TimerTask {
    final DeviceChecker checker;

    DeviceCheckTask(DeviceChecker deviceChecker) {
        checker = deviceChecker;
    }

    @Override
    public void run() {
        boolean isNetworkAvailable = NetworkUtils2.isNetworkAvailable(checker.context);
        // Ticks while offline are skipped, and the next tick tries again.
        if (isNetworkAvailable) {
            String deviceID = CuidHelper.getCuid(checker.context.getApplicationContext());
            checker.queryDevice(deviceID);
        }
    }

}
