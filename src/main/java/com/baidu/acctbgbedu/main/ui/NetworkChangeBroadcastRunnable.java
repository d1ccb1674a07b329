package com.baidu.acctbgbedu.main.ui;

import android.content.Intent;

class NetworkChangeBroadcastRunnable implements Runnable {
    final NetworkChangeReceiver parent;
    final int preNetworkType;
    final int networkType;

    NetworkChangeBroadcastRunnable(NetworkChangeReceiver parent, int preNetworkType, int networkType) {
        this.parent = parent;
        this.preNetworkType = preNetworkType;
        this.networkType = networkType;
    }

    @Override
    public void run() {
        Intent intent = new Intent();
        intent.setAction("com.baidu.acctbgbedu.videodownload.manager.main.recervier.filter");
        // setPackage limits delivery to receivers in this app.
        intent.setPackage(parent.activity.getPackageName());
        intent.putExtra("type", 21);
        intent.putExtra("pre_network_type", preNetworkType);
        intent.putExtra("network_type", networkType);
        // Without a host activity, the broadcast is skipped.
        if(parent.activity.hostActivity != null) {
            parent.activity.hostActivity.sendBroadcast(intent);
        }
    }
}
