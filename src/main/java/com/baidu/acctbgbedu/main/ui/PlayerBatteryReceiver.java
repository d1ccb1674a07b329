/*
 * Turns battery-change broadcasts into one of six icons on PlayerActivity's battery view. One icon
 * is used while charging; the other five are level icons chosen from the percentage.
 */
package com.baidu.acctbgbedu.main.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;

import com.baidu.acctbgbedu.R;

/**
 * 播放时的电池状态广播接收器
 */
class PlayerBatteryReceiver extends BroadcastReceiver {

    final PlayerActivity activity;

    PlayerBatteryReceiver(PlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {

        if (null == intent) {
            return;
        }
        
        String action = intent.getAction();
        if (Intent.ACTION_BATTERY_CHANGED.equals(action)) {
            int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
            int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, -1);

            // Example: level 45 with scale 100 gives 0.45, then 45 below. With no scale, the raw
            // level is used unscaled.
            float batteryPct = level;
            if (scale > 0) {

                batteryPct = level / (float) scale;
            }
            // A missing level of -1 stays negative here and falls into the lowest band below.
            if (batteryPct >= 0) {

                batteryPct = batteryPct * 100;
            }

            int status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
            int res = 0;
            if (BatteryManager.BATTERY_STATUS_CHARGING == status) {

                res = R.drawable.battery;
            } else {

                // Each band includes its upper bound: 10 or less, up to 32, up to 54, up to 86,
                // and above 86 is full. Example: 45 picks battery2 and 10 picks battery0.
                if (batteryPct <= 10) {
                    res = R.drawable.battery0;
                } else if (batteryPct <= 32) {
                    res = R.drawable.battery1;
                } else if (batteryPct <= 54) {
                    res = R.drawable.battery2;
                } else if (batteryPct <= 86) {
                    res = R.drawable.battery3;
                } else {
                    res = R.drawable.batteryfull;
                }
            }
            // The update is skipped while the icon view is null.
            if (null != activity.batteryIcon) {
                
                activity.batteryIcon.setImageResource(res);
            }
        }
        
    }

}
