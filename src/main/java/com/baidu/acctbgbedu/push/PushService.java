/*
 * Background service whose every start re-arms a five-minute repeating alarm and posts push
 * messages that were held back during the night hours. The alarm broadcasts push_alarm_action to
 * PushReceiver, which starts this service again. The service also asks to be restarted by
 * returning START_STICKY and by starting itself in onDestroy.
 */
package com.baidu.acctbgbedu.push;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.IBinder;
import android.os.SystemClock;

public class PushService extends Service implements SharedPreferences.OnSharedPreferenceChangeListener {

    private AlarmManager alarmManager;

    @Override
    public void onCreate() {
        super.onCreate();
        // Set here so startRepeatingAlarm, which runs from onStartCommand after onCreate, can use
        // it.
        alarmManager = (AlarmManager) this.getSystemService(Context.ALARM_SERVICE);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        startRepeatingAlarm();
        PushManager.getInstance().showPendingMessages(this);
        return START_STICKY;
    }

    /**
     * The fixed request code 571428 with FLAG_UPDATE_CURRENT yields the same PendingIntent on each
     * call, so cancel removes the previous schedule and only one repeating alarm exists. It fires
     * 300,000 ms after the latest start and every 300,000 ms after that, waking the device.
     */
    private void startRepeatingAlarm() {
        Intent intent = new Intent(this, PushReceiver.class);
        intent.setAction("push_alarm_action");
        PendingIntent pi = PendingIntent.getBroadcast(this, 571428, intent,
                PendingIntent.FLAG_UPDATE_CURRENT);
        alarmManager.cancel(pi);
        alarmManager.setRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP,
                SystemClock.elapsedRealtime() + 1000 * 60 * 5, 1000 * 60 * 5, pi);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Starts itself again when destroyed, so the alarm and held-message checks resume.
        startService(new Intent(this, PushService.class));
    }
}
