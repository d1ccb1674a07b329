/*
 * Lazily created singleton that sets up NLog statistics and forwards app events to it. init
 * gathers device and user identifiers, decides whether the cuid is new by comparing it with the
 * one saved in is_newer.txt, then, if NLog is not yet initialized, registers the session, report,
 * follow and upgrade listeners and starts the wenku and Crash trackers. onResume, onPause and both
 * sendEvent overloads run init first when the service is not started, so any of them can be the
 * first call. setStopOnPause arms a one-shot stop that the next onPause carries out, after which
 * the next call runs init again.
 */
package com.baidu.acctbgbedu.common.nlog;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.baidu.acctbgbedu.application.utils.BgbeduApplication;
import com.baidu.acctbgbedu.utils.AppHelper;
import com.baidu.acctbgbedu.utils.ChannelReader;
import com.baidu.acctbgbedu.utils.LogUtils;
import com.baidu.android.common.util.CommonParam;
import com.baidu.commonx.util.DownloadStateCache;
import com.baidu.commonx.reader.util.DisplayUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Map;

import org.json.JSONObject;

public class StatisticsService {
	/**
	 * Read only inside init's NLog setup, so it must be set before that runs to be sent as
	 * enter_type.
	 */
	public static int enterType = 1;
	public static ArrayList<JSONObject> pendingStats = new ArrayList<JSONObject>();
	public static ArrayList<JSONObject> pendingCrashes = new ArrayList<JSONObject>();

	private static StatisticsService instance;
	private static String imei = "";
	/**
	 * 1 when the saved cuid differs from the current one or could not be read, 0 when they match.
	 */
	private static Integer isNewUser = 0;
	private static String sourceType;
	private static String clientVersion;
	private static String cuid;
	private Context context;
	private boolean started = false;
	private boolean stopOnPause = false;

	/**
	 * Event held back for DestroySessionListener, which sends it when the session ends and then
	 * clears it.
	 */
	PendingEvent pendingSession = null;

	public static StatisticsService getInstance() {
		if (instance == null) {
			instance = new StatisticsService();
		}
		return instance;
	}

	/**
	 * Maps null, empty and "-1" to "0"; anything else is returned as is, e.g. "5" stays "5".
	 */
	public static String normalizeValue(String value) {
		if (TextUtils.isEmpty(value) || "-1".equals(value)) {
			value = "0";
		}
		return value;
	}

	private void stopSession() {
		if (started) {
			// Clearing the flag lets the next onResume, onPause or sendEvent run init again.
			started = false;
			NLog.stop();
		}
	}

	public void onResume(Activity activity) {
		if (!started) {
			init(activity);
		}

		// Called on every resume, after init, so NLog is set up before the activity is tracked.
		NLog.trackActivity(activity);
	}

	public void init(Context context) {
		if (started)
			return;

		// Set before any setup work, so repeated calls return at once even if a later step throws.
		started = true;

		if (context == null) {
			// sendEvent passes null, so the application context is used instead.
			context = BgbeduApplication.getInstance().getApplicationContext();
		}

		this.context = context.getApplicationContext();

		// get Imei
		try {
			imei = DownloadStateCache.getImei(context);
		} catch (Exception e) {
			e.printStackTrace();
			// 捕获到异常时，设置通用cuid
			imei = AppHelper.getCuid();
		}

		int screenWidth = DisplayUtil.getScreenWidth(context);
		int screenHeight = DisplayUtil.getScreenHeight(context);
		String brand = DownloadStateCache.getBrand(context);

		ChannelReader splmt = ChannelReader.getInstance(context);
		ArrayList<String> paramList = new ArrayList<String>();
		paramList.add("bd");
		paramList.add(String.valueOf(screenWidth));
		paramList.add(String.valueOf(screenHeight));
		String model = Build.MODEL;
		if (!TextUtils.isEmpty(model))
			paramList.add(model.replace(" ", "").replace("&", ""));
		if (!TextUtils.isEmpty(brand))
			paramList.add(brand);
		String version = Build.VERSION.RELEASE;
		if (!TextUtils.isEmpty(version))
			paramList.add(version);

		sourceType = "3";
		// The channel is prefixed with "3_", e.g. channel "abc" gives "3_abc".
		clientVersion = "3_" + splmt.getChannel();

		try {
			cuid = CommonParam.getCUID(context);
		} catch (Exception e) {
		}

		// An exception from getCUID leaves cuid unchanged; null becomes "" so the file write and
		// the comparison below still work.
		if (cuid == null)
			cuid = "";

		String newUser = "";
		// Holds the cuid saved by the previous init; it is created empty if missing and read
		// whole.
		File is_newer = new File(context.getFilesDir(), "is_newer.txt");
		try {
			if (!is_newer.exists()) {
				is_newer.createNewFile();
			}
			FileInputStream is = new FileInputStream(is_newer);
			int length = is.available();
			byte[] read = new byte[length];
			is.read(read);
			is.close();
			newUser = new String(read);

		} catch (FileNotFoundException e) {
			LogUtils.logError("BdStatisticsService", e.getMessage(), e);
		} catch (IOException e) {
			LogUtils.logError("BdStatisticsService", e.getMessage(), e);
		}

		// On first launch the file is empty, so "" against cuid "abc" differs: "abc" is written
		// and isNewUser is 1; the next launch reads "abc" and gets 0. An empty cuid with an empty
		// file counts as not new.
		if (is_newer.exists() && newUser.equals(cuid)) {
			isNewUser = 0;
		} else {
			FileWriter fw;
			try {
				fw = new FileWriter(is_newer);
				fw.write(cuid);
				fw.flush();
				fw.close();
			} catch (IOException e) {
				e.printStackTrace();
			}

			isNewUser = 1;
		}

		DisplayMetrics metrics = new DisplayMetrics();

		WindowManager w = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		w.getDefaultDisplay().getMetrics(metrics);

		// Skipped while NLog reports itself initialized, so the listener and tracker setup below
		// does not repeat on a later init.
		if (!NLog.isInitialized()) {
			// if the version name cannot be read, this default string is put into the rule URL in its place
			String currentVersionName = "http://stats.example/rule/app.rule";
			try {
				currentVersionName = this.context.getPackageManager().getPackageInfo(
						this.context.getPackageName(), 0).versionName;
			} catch (Exception e) {
				e.printStackTrace();
			}
			String ruleUrlReplacedStr = "https://stats.example/rule/app_android_#{applicationVersion}.rule";
			// Replaces the placeholder with the version name, e.g. version 2.1 gives a rule file
			// ending app_android_2.1.rule.
			ruleUrlReplacedStr = ruleUrlReplacedStr.replace(
					"#{applicationVersion}", currentVersionName);
			// The same service instance is handed to every listener so they can reach
			// pendingSession and sendEvent.
			NLog.init(context, "autoSend=", Boolean.valueOf(false), "ruleUrl=",
					ruleUrlReplacedStr, "ruleExpires=", 5, "sessionTimeout=",
					30, "sendMaxLength=", 100, "childPackages=",
					"cn.wps.moffice_eng,com.alipay.android.app",
					"onCreateSession=", new CreateSessionListener(this),
					"onDestorySession=", new DestroySessionListener(this),
					"onReport=", new ReportListener(this), "onFollow=",
					new FollowListener(this), "onUpgrade=", new UpgradeListener(this));

			// The wenku tracker carries the per-device fields computed above plus fixed pid and
			// bid; protocolParameter renames NLog fields to the posted keys, e.g. time to t and
			// appVer to av.
			NLog.command("wenku.start", "postUrl=",
					"https://stats.example/ctj/app?",
					"protocolParameter=",
					NLog.buildMap("ht=", null, "act=", null, "seq=", null, "ts=",
							null, "eventAction=", "act_id", "display=", null,
							"operator=", "op", "time=", "t", "appVer=", "av",
							"sysVer=", "sv", "model=", "mc", "network=", "l"),
					"imei", imei, "is_new", isNewUser, "c", clientVersion,
					"fr", sourceType, "i", cuid, "pid", 1, "bid", 14,
					"enter_type", enterType);

			// The Crash tracker uses the same post target and field mapping but none of the device
			// fields.
			NLog.command("Crash.start", "postUrl=",
					"https://stats.example/ctj/app?",
					"protocolParameter=",
					NLog.buildMap("ht=", null, "act=", null, "seq=", null, "ts=",
							null, "eventAction=", "act_id", "display=", null,
							"operator=", "op", "time=", "t", "appVer=", "av",
							"sysVer=", "sv", "model=", "mc", "network=", "l"));
		}
	}

	public void sendEvent(String action, Map<String, Object> args) {
		if (!started) {
			init(null);
		}
		// Adds the action under key act to the given map before sending it as an event.
		NLog.command("wenku.send", "event", NLog.mergeMaps(args, NLog.buildMap("act", action)));
	}

	public void sendEvent(String action, Object... args) {
		if (!started) {
			init(null);
		}
		// The varargs are turned into a map as key, value pairs, e.g. sendEvent("open", "id", 5)
		// sends id 5 with act open.
		NLog.command("wenku.send", "event",
				NLog.mergeMaps(NLog.buildMap(args), NLog.buildMap("act", action)));
	}

	public void setStopOnPause() {
		stopOnPause = true;
	}

	public void onPause(Activity activity) {
		if (!started) {
			init(activity);
		}

		NLog.trackActivity(activity);

		if (stopOnPause) {
			// The flag is cleared first so only this one pause stops the session.
			stopOnPause = false;
			stopSession();
		}
	}
}
