/*
 * Listens for battery-change broadcasts and writes two values into the video player activity it
 * was built with: a charge percentage and a charging flag. VideoPlayerHandler reads both on each
 * refresh to pick the battery icon.
 */
package com.baidu.acctbgbedu.main.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;

/**
 * 电池接受者
 * 记录电池电量和充电状态
 */
class BatteryReceiver extends BroadcastReceiver {
    
    final MediaPlayerForVedioActivity activity;
    
    BatteryReceiver(MediaPlayerForVedioActivity activity) {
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
            // Starts from the raw level, so a missing scale leaves the level unscaled. Example:
            // level 45 with scale 100 gives 0.45, stored below as 45. A missing level of -1 fails
            // the >= 0 test, so the previous value is kept.
            float batteryPct = level;
            if (scale > 0) {
                batteryPct = level / (float) scale;
            }
            //获得电池百分比
            if (batteryPct >= 0) {

                activity.batteryLevel = batteryPct * 100;
            }
            //检查是否正在充电
            int status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
            // Cleared on every broadcast, so the flag is true only while the latest broadcast
            // reports charging.
            activity.seekFlag = false;
            //如果正在充电，则标记充电状态
            if (BatteryManager.BATTERY_STATUS_CHARGING == status) {

                activity.seekFlag = true;
            }

        }
    }
    
}
