/*
 * Handles the choice of a server environment from a list. If the chosen domain differs from the
 * environment the account manager is configured with, it dismisses the dialog, schedules the main
 * activity to start again, and ends the process. Choosing the environment already in use does
 * nothing.
 */
package com.baidu.acctbgbedu.widget.sapi.activity;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.baidu.acctbgbedu.widget.sapi.view.SapiAlertDialog;
import com.baidu.sapi2.SapiAccountManager;
import com.baidu.sapi2.utils.enums.Domain;

class EnvironmentChangeListener implements AdapterView.OnItemSelectedListener {
	final MainActivity activity;
	final SapiAlertDialog dialog;

	EnvironmentChangeListener(MainActivity activity, SapiAlertDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		Domain psEnv = MainActivity.getDomain(activity, position);
		if (psEnv != SapiAccountManager.getInstance().getSapiConfiguration().environment) {
			// 网络环境切换
			dialog.dismiss();
			Intent i = new Intent(activity, MainActivity.class);
			PendingIntent restartIntent = PendingIntent.getActivity(activity, 123456, i,
					PendingIntent.FLAG_IMMUTABLE);
			AlarmManager mgr = (AlarmManager) activity.getSystemService(Context.ALARM_SERVICE);
			mgr.set(AlarmManager.RTC, System.currentTimeMillis() + 100, restartIntent); // 100毫秒后重启应用
			// The process dies right after the alarm is set, so the pending intent is the only
			// thing that brings the main activity back.
			System.exit(0);
		}
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}
}
