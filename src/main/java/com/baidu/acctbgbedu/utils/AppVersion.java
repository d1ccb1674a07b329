/*
 * Reads the app's version name and version code from the package manager for the app's own
 * package. When the manager is null or the lookup throws, each getter falls back to its fixed
 * default. Only the name is memoized, in a static field. The code is looked up again on every
 * call.
 */
package com.baidu.acctbgbedu.utils;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**************************************************************************************************
 * Get software version information.
 *************************************************************************************************/

public final class AppVersion {
	public static final int DefaultVersionCode = 6;
	public static final String DefaultVersionName = "2.0.0";
	/**
	 * Null until the first getVersionName call. After a failed first lookup it holds the default
	 * name, and that value is returned from then on without retrying.
	 */
	private static String cachedVersionName = null;

	/************************************************************** 
	 * Get version string info.
	 *		return: Version of the software.
	 *************************************************************/
	
	public static final String getVersionName() {
		String version;
		
		if (cachedVersionName != null) {
			version = cachedVersionName;
		} else {
			PackageManager packageManager = AppHelper.getAppContext().getPackageManager();
			if (packageManager != null) {
				try {
					// Flag 0 requests no optional package data, since only the version fields are
					// read.
					PackageInfo packageInfo = packageManager.getPackageInfo(AppHelper.getAppContext().getPackageName(), 0);
					version = packageInfo.versionName;
				} catch (Exception e) {
					e.printStackTrace();
					version = DefaultVersionName;
				}
			} else {
				version = DefaultVersionName;
			}

			cachedVersionName = version;
		}

		return version;
	}

	public static final int getVersionCode() {
		int versionCode;
		
		PackageManager packageManager = AppHelper.getAppContext().getPackageManager();
		if (packageManager != null) {
			try {
				PackageInfo packageInfo = packageManager.getPackageInfo(AppHelper.getAppContext().getPackageName(), 0);
				versionCode = packageInfo.versionCode;
			} catch (Exception e) {
				e.printStackTrace();
				versionCode = DefaultVersionCode;
			}
		} else {
			versionCode = DefaultVersionCode;
		}

		return versionCode;
	}
}
