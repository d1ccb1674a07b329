package com.baidu.acctbgbedu.main.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.baidu.acctbgbedu.main.widget.MineFragment;
import com.baidu.sapi2.SapiAccountManager;

class NetworkChangeReceiver extends BroadcastReceiver {
    final MainActivity activity;

    NetworkChangeReceiver(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Starts at 1 and is cleared to 0 when the transition should not be announced.
        int flag = 1;
        if(intent != null && !TextUtils.isEmpty(intent.getAction())) {
            if(intent.getAction().equals("android.net.conn.CONNECTIVITY_CHANGE")) {
                int networkType = this.activity.getNetworkType();
                //如果网络状态变化
                int oldNetworkType = this.activity.networkType;
                // A broadcast is kept for any change away from type 0, or for a change from 1 to
                // 3. For example, 0 to 1 and 1 to 3 schedule it, while 1 to 1 and 3 to 1 do not.
                if((this.activity.networkType != 0 || networkType == this.activity.networkType) && (this.activity.networkType != 1 || networkType != 3)) {
                    flag = 0;
                }

                if(flag != 0) {
                    // The handler is created the first time it is needed and reused afterwards.
                    if(this.activity.mainHandler == null) {
                        this.activity.mainHandler = new Handler();
                    }

                    // The old type was captured before the field is overwritten below, so the
                    // delayed broadcast reports the real transition.
                    this.activity.mainHandler.postDelayed(new NetworkChangeBroadcastRunnable(this, oldNetworkType, networkType), 1000L);
                }

                // Updated on every connectivity change, whether or not a broadcast was scheduled.
                this.activity.networkType = networkType;
                //更改我的页面状态
                Fragment fragment = activity.fragments.get(3);
                if(fragment.isAdded() && fragment instanceof MineFragment) {
                    // The fragment's login display is refreshed only when no account is logged in.
                    if(!SapiAccountManager.getInstance().isLogin()) {
                        ((MineFragment)fragment).refreshLoginStatus();
                    }
                }
            }
        }
    }


}
