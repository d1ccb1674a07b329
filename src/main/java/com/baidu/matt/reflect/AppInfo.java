/*
 * Static helpers that ask the package manager and activity manager about the running app: its
 * package name, display label, version name and current process name. fillAppInfo gathers the
 * first three into a caller's map under fixed keys. isMainProcess compares the current process
 * name with the package name, which Android uses for an app's default process.
 */
package com.baidu.matt.reflect;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;

import java.util.Map;

public class AppInfo {
	public static String getPackageName(Context context) {
		return context.getPackageName();
	}

	public static void fillAppInfo(Map<String, String> params, Context context) {
		
		params.put("pkgName", getPackageName(context));
		params.put("appName", getAppName(context));
		params.put("appVN", getAppVersion(context));
	}

	/**
	 * 获取App名称
	 */
	public static String getAppName(Context context) {
		PackageManager pm = context.getPackageManager();
		PackageInfo packageinfo = null;
		try {
			packageinfo = pm.getPackageInfo(getPackageName(context), 0);
		} catch (NameNotFoundException e) {
		}
		// A package that cannot be found leaves packageinfo null and yields "N/A" instead of
		// throwing.
		if (packageinfo == null || pm == null) {
			return "N/A";
		}
		return packageinfo.applicationInfo.loadLabel(pm).toString();
	}

	/**
	 * 获取App版本名称
	 */
	public static String getAppVersion(Context context) {
		String versionName;
		PackageInfo pi = null;

		PackageManager pm = context.getPackageManager();
		try {
			pi = pm.getPackageInfo(getPackageName(context), 0);
		} catch (NameNotFoundException e) {
			e.printStackTrace();
		}

		// The result can still be null when a package is found whose manifest sets no version
		// name.
		if (pi != null) {
			versionName = pi.versionName;
		} else {
			versionName = "N/A";
		}
		return versionName;
	}

	public static Boolean isMainProcess(Context context) {
		String process = getProcessName(context);
		if (process == null) {
			return false;
		}
		// The comparison ignores case; a secondary process such as "pkg:remote" does not match.
		if (process.equalsIgnoreCase(context.getPackageName())) {
			return true;
		}
		return false;
	}

	public static String getProcessName(Context context) {
		int myPid = android.os.Process.myPid();
		ActivityManager am = (ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE);
		// Scans the running processes for the entry whose pid equals this process's pid, returning
		// null when none matches.
		for (RunningAppProcessInfo info : am.getRunningAppProcesses()) {
			if (info.pid == myPid) {
				return info.processName;
			}
		}
		return null;
	}
}
