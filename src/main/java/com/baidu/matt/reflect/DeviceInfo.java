/*
 * Static helpers that read device, CPU, memory and network facts through Android system services
 * and build properties. fillDeviceInfo supplies the deviceId, model, brand and osVN fields that
 * Reporter uploads, and isNetworkConnected decides whether an upload is tried. getDeviceId falls
 * back to a UUID kept in private preferences. checkSupported combines the model, ABI, ROM, API
 * level and VM version checks into one answer that is computed once per process.
 */
package com.baidu.matt.reflect;

import android.app.ActivityManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Debug;
import android.provider.Settings.Secure;
import android.telephony.TelephonyManager;

import java.io.File;
import java.util.Map;
import java.util.UUID;

public class DeviceInfo {
	private static String cachedString1 = null;
	private static String cachedString2 = null;
	private static String cachedString3 = null;

	/**
	 * 容量转成字符串
	 */

	private static String formatSize(long size) {
		// Units are powers of 1000, cut to one decimal by integer division before the float cast.
		// 1,234,567,890 gives 12 / 10 = "1.2G", 1,500,000 gives "1.5M", and 999 gives "999B".
		if (size / 1000000000 > 0) {
			return (float) (size / 100000000) / 10 + "G";
		}
		if (size / 1000000 > 0) {
			return (float) (size / 100000) / 10 + "M";
		}
		if (size / 1000 > 0) {

			// Truncation never rounds up: 1,999 gives 19 / 10 = "1.9K".
			return (float) (size / 100) / 10 + "K";
		}
		// Values under 1000, and negative ones, print as whole bytes, e.g. -5000 gives "-5000B".
		return size + "B";
	}

	/**
	 * 获取Sim Operator
	 */

	public static String getSimOperator2(Context context) {
		// Returns "" when the lookup throws.
		String simOperator = "";
		try {
			TelephonyManager telManager = (TelephonyManager) context
					.getSystemService(Context.TELEPHONY_SERVICE);
			simOperator = telManager.getSimOperator();
		} catch (Exception e) {
		}
		return simOperator;
	}

	public static void fillDeviceInfo(Map<String, String> params, Context context) {
		// Overwrites any existing entries under these four keys in params.
		params.put("deviceId", getDeviceId(context));
		params.put("model", android.os.Build.MODEL);
		params.put("brand", android.os.Build.BRAND);
		params.put("osVN", android.os.Build.VERSION.RELEASE);
	}

	/**
	 * 是否是arm CPU
	 * 
	 */
	public static boolean isArmeabi() {
		boolean isArm = false;
		// Substring match on the primary ABI, so armeabi and armeabi-v7a both count and arm64-v8a
		// does not.
		if (android.os.Build.CPU_ABI.contains("armeabi")) {
			isArm = true;
		}
		return isArm;
	}

	/**
	 * 获取剩余内存
	 * 
	 */
	public static String getAvailableMemory(Context context) {
		ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
		ActivityManager activityManager = (ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE);
		// Fills mi; availMem is the system-wide free memory in bytes, shown by formatSize in
		// powers of 1000.
		activityManager.getMemoryInfo(mi);
		long size = mi.availMem;
		return formatSize(size);
	}

	public static boolean isModelAllowed() {
		// The Intel library scan runs first; the listed models are matched by substring anywhere
		// in Build.MODEL.
		if (isIntel()) {
			return false;
		}
		String model = Build.MODEL;
		if (model.contains("ASUS_T00J") || model.contains("K012")
				|| model.contains("logan")) {
			return false;
		}
		return true;
	}

	public static String getProcessMemory(Context context) {
		int[] pids = { android.os.Process.myPid() };
		ActivityManager am = (ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE);
		// 将MemoryInfo对象和meminfo中的内存信息关联起来。
		am.getMemoryInfo(new ActivityManager.MemoryInfo());
		// Returns one entry per pid passed in, so index 0 is this process.
		Debug.MemoryInfo[] memoryInfos = am.getProcessMemoryInfo(pids);
		// Total PSS of this process, in kB.
		if (memoryInfos.length > 0) {
			String memSize = memoryInfos[0].getTotalPss() + "kB";
			return memSize;
		} else {
			return "N/A";
		}
	}

	/**
	 * 精确判断是不是英特尔的手机。
	 * 
	 */
	public static boolean isIntel() {
		try {
			File libDir = new File("/system/lib/");
			if (libDir == null || !libDir.exists() || !libDir.isDirectory()) {
				return false;
			}

			// True when /system/lib holds at least one name accepted by IntelLibFilter. Any
			// Throwable is logged and treated as not Intel.
			String[] intelLibs = libDir.list(new IntelLibFilter());
			if (intelLibs != null && intelLibs.length > 0) {
				return true;
			}
			return false;
		} catch (Throwable t) {
			Logger.debugWithThrowable("isIntel", t);
			return false;
		}
	}

	public static String getDeviceId(Context context) {
		String deviceID = Secure.getString(context.getContentResolver(),
				Secure.ANDROID_ID);
		// Only when ANDROID_ID equals CPU_DEVICE_ID is a random UUID made. It is saved once with a
		// synchronous commit() under kDeviceIDKey in the private preferences file and reused on
		// later calls, so the id stays stable. Any other ANDROID_ID is returned as is.
		if (CPU_DEVICE_ID.equals(deviceID)) {
			String deviceIdFileName = "aop_loger_1.xml";
			SharedPreferences preferences = context.getSharedPreferences(
					deviceIdFileName, Context.MODE_PRIVATE);
			String id = preferences.getString(kDeviceIDKey, "");
			if (null == id || id.length() == 0) {
				UUID uuid = UUID.randomUUID();
				deviceID = uuid.toString();
				preferences.edit().putString(kDeviceIDKey, deviceID)
						.commit();
			} else {
				deviceID = id;
			}
		}
		return deviceID;
	}

	private static final String kDeviceIDKey = "DeviceId";

	private static final String CPU_DEVICE_ID = "9774d56d682e549c";

	public static boolean isJvmVersionOld() {
		String version = System.getProperty("java.vm.version");
		// Keeps the text before the first dot as the major version: "1.6.0" gives 1, so true;
		// "2.1.0" gives 2, so false. With no dot, or a dot at index 0, the whole string is parsed.
		int dotIndex = version.indexOf(".");
		if (dotIndex > 0) {
			version = version.substring(0, dotIndex);
		}
		if (version == null || Integer.valueOf(version) < 2) {
			return true;
		}
		return false;
	}

	public static Boolean isNetworkConnected(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo ni = cm.getActiveNetworkInfo();
		// Only a connected active network counts; a network that is still connecting, or none at
		// all, gives false.
		if (ni != null && ni.isConnected()) {
			return true;
		}
		return false;
	}

	/**
	 * 检查当前设备是否支持，结果只计算一次
	 * */
	private static boolean supported = false;
	/**
	 * Flips to true once under the class lock; supported then holds the cached answer.
	 */
	private static boolean checked = false;

	/**
	 * Computed once per process; synchronized so first callers don't race. The finally block marks
	 * the result as checked even when a check throws. An Exception caches false, and an Error
	 * propagates but leaves supported false. The conditions are tested in order and stop at the
	 * first false one.
	 */
	public synchronized static boolean checkSupported() {
		if (checked) {
			return supported;
		}
		try {
			// Together the checks require an ARM device on API 14–19 that is not YunOS or a lemur
			// VM and has a VM major version below 2. A non-numeric VM version makes
			// Integer.valueOf throw NumberFormatException, which the catch turns into unsupported.
			if (isModelAllowed() && isArmeabi() && !isYunOsOrLemur()
					&& isAndroid4() && isJvmVersionOld()) {
				supported = true;
			} else {
				supported = false;
			}
		} catch (Exception e) {
			supported = false;
		} finally {
			checked = true;
		}
		return supported;
	}

	/**
	 * 是否是Android 4.x (API 14-19)
	 * 
	 */
	private static boolean isAndroid4() {
		// ICE_CREAM_SANDWICH is 14 and KITKAT_WATCH is 20, so the upper bound is exclusive: 19
		// passes and 20 fails.
		return android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.ICE_CREAM_SANDWICH
				&& android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.KITKAT_WATCH;
	}

	private static boolean isYunOsOrLemur() {
		String yun_os = System.getProperty("ro.yunos.version");
		String vm_name = System.getProperty("java.vm.name");
		// A blank ro.yunos.version counts as absent.
		if ((vm_name != null && vm_name.toLowerCase().contains("lemur"))
				|| (yun_os != null && yun_os.trim().length() > 0)) {
			return true;
		} else {
			return false;
		}
	}
}
