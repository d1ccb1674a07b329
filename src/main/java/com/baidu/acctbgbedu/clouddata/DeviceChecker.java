/*
 * Polls the server every three minutes to check whether the logged-in account is still bound to
 * this device. startPolling schedules DeviceCheckTask, which calls queryDevice.
 * DeviceQueryCallback then calls onDeviceChanged or notifyLoginStatus, and both forward to the
 * activity held here. Polling stops once the session token is empty or stopPolling is called.
 */
package com.baidu.acctbgbedu.clouddata;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.baidu.acctbgbedu.main.ui.MainActivity;
import com.baidu.acctbgbedu.main.ui.SecondActivity;
import com.baidu.acctbgbedu.network2.NetworkTask;
import com.baidu.acctbgbedu.network2.RequestDispatcher;
import com.baidu.acctbgbedu.widget.sapi.AppAccountManager;

import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

public class DeviceChecker {
    Context context;
    private Timer timer = null;
    private TimerTask pollTask = null;
    private Activity activity;

    private static DeviceChecker instance = null;
    private static int retryCount = 0;

    private DeviceChecker(Activity act) {
        if (act == null) {
            throw new IllegalArgumentException();
        }

        activity = act;
        this.context = act;
    }

    /**
     * One instance for the process; each call hands it the calling activity, so the screen in
     * front gets the logout callbacks.
     */
    public static synchronized DeviceChecker getInstance(Activity act) {
        if (instance == null) {
            instance = new DeviceChecker(act);
        }
        instance.activity = act;
        instance.context = act;
        return instance;
    }

    public void startPolling() {
        // Any earlier task and timer are cancelled first, so repeated calls never leave two timers
        // running. A cancelled Timer cannot be scheduled again, hence the new one.
        if (pollTask != null) {
            pollTask.cancel();
            pollTask = null;
        }
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        pollTask = new DeviceCheckTask(this);
        timer = new Timer();
        // 180 * 1000 ms is three minutes. It serves as both the first delay and the period, so the
        // first check comes three minutes after starting.
        timer.schedule(pollTask, 180 * 1000, 180 * 1000);
    }

    public void queryDevice(String deviceID) {
        NetworkTask mDeviceCheckTask = new NetworkTask(ConfigKeys.tertiaryConfigKey, "", 1);
        HashMap<String, String> params = new HashMap<String, String>();
        DeviceQueryCallback callback = new DeviceQueryCallback(this, deviceID);
        mDeviceCheckTask.setResponseHandler(callback);
        String uid = AppAccountManager.getInstance(context.getApplicationContext()).getSessionToken();
        if (TextUtils.isEmpty(uid)) { // 如果已退出登录，则取消token轮询
            // Cancelling the timer from inside its own tick is allowed by Timer. The current run
            // finishes and no later runs follow.
            stopPolling();
            return;
        }
        params.put("device_id", deviceID);
        mDeviceCheckTask.setParams(params);
        RequestDispatcher requestDispatcher = new RequestDispatcher(mDeviceCheckTask);
        requestDispatcher.dispatch();
    }

    public void notifyLoginStatus(boolean logined) {
        if (activity != null) {
            if (activity instanceof MainActivity) {
                ((MainActivity) activity).logoutAndClear(logined);
            } else if (activity instanceof SecondActivity) {
                ((SecondActivity) activity).logoutUser(logined);
            }
        }
    }

    public void onDeviceChanged() {
        // Activities other than these two ignore a device change.
        if (activity instanceof MainActivity) {
            ((MainActivity) activity).logoutAndNotify();
        } else if (activity instanceof SecondActivity) {
            ((SecondActivity) activity).logoutAndPost();
        }
    }

    /**
     * Calling this when nothing is scheduled does nothing, since both fields are already null.
     */
    public void stopPolling() {
        if (pollTask != null) {
            pollTask.cancel();
            pollTask = null;
        }
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }
}
