/*
 * Entry point and shared state of the monitoring component. start runs only in the main process.
 * It stores the context, stops if DexposedBridge cannot hook, hooks page lifecycles, initialises
 * Reporter, starts ActivityLaunchTracker and schedules a config fetch on a new thread.
 * updateConfig posts app and device info to the switch endpoint, then reads the wifi-only flag and
 * the case list. applyConfig turns that case list, through MonitorConfig, into Lifecycle monitors
 * kept in one shared list. The start, resume and pause loops each drop any monitor that throws.
 */
package com.baidu.matt.APPMonitor;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

import com.baidu.matt.dexposed.DexposedBridge;
import com.baidu.matt.reflect.AppInfo;
import com.baidu.matt.reflect.DeviceInfo;
import com.baidu.matt.reflect.HttpHelper;
import com.baidu.matt.reflect.Logger;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.security.InvalidParameterException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class APPMonitor {
	/**
	 * Created lazily by getParameterSerializer; setParameterSerializer replaces it without
	 * synchronization.
	 */
	private static IParameterSerializer s_parameterSerializer;

	/** 只有WiFi网络是才上传 */
	private static Boolean s_onlyWifi = true;
	/** 日志的最大容量 */
	private static int s_logMaxSize = 2000;

	static Context appContext = null;

	private static Class httpMonitorClass;

	private static LocalBroadcastManager localBroadcastManager = null;

	/**
	 * Active monitors. A monitor whose start, resume or pause throws is removed from this list.
	 */
	private static List<Lifecycle> monitors = new ArrayList<Lifecycle>(5);

	private static String cuid = null;

	/**
	 * Counts failed config fetches that happen while online; retries stop once the count reaches
	 * 5.
	 */
	private static long switchFailCount = 0;

	private static BroadcastReceiver backgroundReceiver = new BackgroundReceiver();

	static BroadcastReceiver connectivityReceiver = new ForegroundCheckReceiver();

	private static ActivityLaunchTracker monitor;

	static {
		// 设置logger的标签
		Logger.setTag("APPMonitor");
	}

	/**
	 * 获得参数序列化器
	 */
	static synchronized IParameterSerializer getParameterSerializer() {
		if (s_parameterSerializer == null)
			s_parameterSerializer = new ParameterSerializer();
		return s_parameterSerializer;
	}

	/**
	 * A null config only unhooks and drops the launch tracker. A non-null config sets the Reporter
	 * config, adds one monitor per enabled feature to the shared list and starts them at once if
	 * the app is in the foreground. It also registers for the enter-background and
	 * enter-foreground local broadcasts and installs the method hooks from type-8 cases.
	 */
	private static void applyConfig(MonitorConfig monitorConfig) {
		Logger.debug("monitorConfig:" + monitorConfig);
		if (monitorConfig == null) {
			if (monitor != null) {
				monitor.unhookAll();
				monitor = null;
			}
		}
		// Set by the frame or toast monitor, or by an HTTP monitor while uploadBehavior is true;
		// when set, the UiEventMonitor singleton is added as well.
		boolean isMonitorUI = false;

		if (monitorConfig != null) {
			synchronized (monitors) {
				// 设置日志发送配置参数
				Reporter.setConfig(monitorConfig);

				if (!monitorConfig.monitorActivity && monitor != null) {
					monitor.unhookAll();
					monitor = null;
				}

				if (monitorConfig.monitorFrame) {
					monitors.add(new FpsMonitor());
					isMonitorUI = true;
				}

				if (monitorConfig.monitorToast) {
					monitors.add(new ToastMonitor());
					isMonitorUI = true;
				}
				// 监控网络和业务出错
				if ((monitorConfig.monitorNet
						|| monitorConfig.monitorBusinessError || (monitorConfig.dataCases != null && monitorConfig.dataCases
							.size() > 0)) && httpMonitorClass != null) {
					// The HTTP monitor needs a registered subclass with a public no-argument
					// constructor. If construction fails, it is only logged and skipped.
					HttpMonitorBase httpMonitorBase = null;
					try {
						httpMonitorBase = (HttpMonitorBase) httpMonitorClass
								.getConstructor().newInstance();
					} catch (Exception e) {
						Logger.debug("don't new "
								+ httpMonitorClass.getName());
					}
					if (httpMonitorBase != null) {
						monitors.add(httpMonitorBase);
						// uploadBehavior is a static field, so this reads the class-wide value.
						if (httpMonitorBase.uploadBehavior) {
							isMonitorUI = true;
						}
					}
				}

				if (isMonitorUI) {
					monitors.add(UiEventMonitor.getInstance());
				}

				if (monitorConfig.monitorAnr) {
					monitors.add(new AnrMonitor(monitorConfig.anrTimeOut));
				}

				if (monitorConfig.monitorSapi) {
					monitors.add(new SapiAuthHook());
				}
				// Monitors start now only if the app is already in the foreground.
				if (PageTracker.isInForeground()) {
					startMonitors();
				}
				// 注册前后台切换的广播接收器
				IntentFilter intentFilter = new IntentFilter();
				intentFilter.addAction("com.baidu.matt.action.enterbackground");
				intentFilter.addAction("com.baidu.matt.action.enterforeground");
				getBroadcastManager().registerReceiver(backgroundReceiver,
						intentFilter);
			}

			// Method hooks are installed outside the lock on monitors, from the raw case JSON
			// wrapped back into an array.
			if (monitorConfig.methods != null) {
				HookConfigLoader.install(new JSONArray(
						monitorConfig.methods), getParameterSerializer());
			}
		}
	}

	/**
	 * True by default until the server's isWifiOnly or onlyWifiUpload changes it.
	 */
	static Boolean isOnlyWifi() {
		return s_onlyWifi;
	}

	static void scheduleConfigUpdate(long delay) {
		new Thread(new ConfigUpdateTask(delay)).start();
	}

	static String getCuid() {
		return cuid;
	}

	public static Context context() {
		return appContext;
	}

	/**
	 * 获得日志文件的最大尺寸
	 */
	static int getLogMaxSize() {
		return s_logMaxSize;
	}

	static LocalBroadcastManager getBroadcastManager() {
		return localBroadcastManager;
	}

	/**
	 * Failures are collected and removed after the loop, because removing from the list while
	 * iterating it would throw ConcurrentModificationException.
	 */
	private static synchronized void startMonitors() {
		List<Lifecycle> invalid = new ArrayList<Lifecycle>();
		for (Lifecycle l : monitors) {
			try {
				l.start();
				Logger.debug(l.getClass().getSimpleName() + " start.");
			} catch (Throwable t) {
				Logger.debugWithThrowable(l.getClass().getSimpleName()
						+ " start.", t);
				invalid.add(l);
			}
		}
		monitors.removeAll(invalid);
	}

	static synchronized void resumeMonitors() {
		List<Lifecycle> invalid = new ArrayList<Lifecycle>();
		for (Lifecycle l : monitors) {
			try {
				l.resume();
				Logger.debug(l.getClass().getSimpleName() + " resume.");
			} catch (Throwable t) {
				Logger.debugWithThrowable(l.getClass().getSimpleName()
						+ " resume.", t);
				invalid.add(l);
			}
		}
		monitors.removeAll(invalid);
	}

	/**
	 * Unlike start and resume, a failed pause is dropped without logging.
	 */
	static synchronized void pauseMonitors() {
		List<Lifecycle> invalid = new ArrayList<Lifecycle>();
		for (Lifecycle l : monitors) {
			try {
				l.pause();
			} catch (Throwable t) {
				invalid.add(l);
			}
		}
		monitors.removeAll(invalid);
	}

	/**
	 * 更新监控配置项，这里是app联网获取
	 */
	static void updateConfig() {
		// When offline, it registers the connectivity receiver on the app context and returns
		// without fetching.
		if (!DeviceInfo.isNetworkConnected(appContext)) {
			IntentFilter filter = new IntentFilter();
			filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
			appContext.registerReceiver(connectivityReceiver, filter);
			return;
		}

		Map<String, String> params = new HashMap<String, String>(
				10);

		AppInfo.fillAppInfo(params, appContext);

		DeviceInfo.fillDeviceInfo(params, appContext);

		String cuid = getCuid();

		if (cuid != null)
			params.put("cuid", cuid);
		Logger.debug("appInfo = " + params);

		HttpURLConnection conn = HttpHelper.postForm(
				"http://appm.example:8080/monitor/switch", params);
		if (conn == null)
			return;

		try {
			if (conn.getResponseCode() == 200) {
				String response = HttpHelper.readResponse(conn);

				JSONObject responseJson = new JSONObject(response);

				// Only a response with ret equal to 1 is applied. An isWifiOnly of 1 enables
				// wifi-only upload, and any other number disables it.
				if (responseJson.has("ret") && responseJson.getInt("ret") == 1) {
					if (responseJson.has("controlInfo")) {
						JSONObject controlInfo = responseJson
								.getJSONObject("controlInfo");

						if (controlInfo.has("isWifiOnly"))
							APPMonitor.s_onlyWifi = controlInfo
									.getInt("isWifiOnly") == 1;
					}

					// Without caseList, the current monitors are left as they are.
					if (responseJson.has("caseList")) {
						JSONArray array = responseJson
								.getJSONArray("caseList");
						MonitorConfig config = new MonitorConfig(array);
						applyConfig(config);
					}
				}
			}
		} catch (IOException e) {
			// While online, the retry delay is one minute, and the count check lets calls 1 to 4
			// schedule one. While offline, the retry is immediate, and that attempt then registers
			// the connectivity receiver.
			if (DeviceInfo.isNetworkConnected(appContext)) {
				if (++switchFailCount < 5)
					scheduleConfigUpdate(60000L);
			} else {
				scheduleConfigUpdate(0L);
			}
		} catch (Throwable t) {
			Logger.debugWithThrowable("updateConfig", t);
		} finally {
			// The connection is disconnected on every path once it exists.
			conn.disconnect();
		}
	}

	/**
	 * 设置只有WiFi网络时才上传日志
	 * 
	 * @param onlyWifi
	 *            是否只在WiFi时传送日志
	 */
	public static void onlyWifiUpload(Boolean onlyWifi) {
		APPMonitor.s_onlyWifi = onlyWifi;
	}

	/**
	 * 注册网络监听器
	 * 
	 * @param httpMonitorSubclass
	 *            网络监听器的子类
	 */
	public static void registerHttpMonitor(Class httpMonitorSubclass) {
		// Throws InvalidParameterException unless the class is HttpMonitorBase or a subclass of
		// it.
		if (!HttpMonitorBase.class.isAssignableFrom(httpMonitorSubclass))
			throw new InvalidParameterException(
					httpMonitorSubclass.getName()
							+ "is not HttpMonitorBase subclass");

		httpMonitorClass = httpMonitorSubclass;
	}

	/**
	 * 设置cuid
	 * 
	 * @param cuid
	 *            用户cuid
	 */
	public static void setCUID(String cuid) {
		APPMonitor.cuid = cuid;
	}

	/**
	 * 设置APPMonitor组件的logger的输出开关
	 * 
	 * @param flag
	 *            是否开启log
	 */
	public static void setLogEnable(Boolean flag) {
		Logger.setEnabled(flag);
	}

	/**
	 * 设置logger的日志的最大尺寸
	 * 
	 * @param maxSize
	 *            日志的最大尺寸
	 */
	public static void setLogMaxSize(int maxSize) {
		s_logMaxSize = maxSize;
	}

	/**
	 * 设置参数序列化器
	 * 
	 * @param serializer
	 *            参数序列化器
	 */
	public static void setParameterSerializer(IParameterSerializer serializer) {
		s_parameterSerializer = serializer;
	}

	/**
	 * 启动APPMonitor
	 * 
	 * @param context
	 *            android.content.Context
	 */
	public static void start(Context context) {
		// 当启动注册只在主进程内进行
		if (AppInfo.isMainProcess(context)) {
			try {
				appContext = context;
				localBroadcastManager = LocalBroadcastManager
						.getInstance(appContext);

				// Without Dexposed support, the context and broadcast manager are set but no
				// hooks, Reporter or monitors are started.
				if (!DexposedBridge.canDexposed())
					return;

				getParameterSerializer();
				PageTracker.hookLifecycle();

				Reporter.init(context);
				monitor = new ActivityLaunchTracker();
				monitor.start();

				// A delay of 0 asks ConfigUpdateTask, running on its own thread, to fetch at once.
				scheduleConfigUpdate(0);
			} catch (Throwable t) {
				Logger.debugWithThrowable("start", t);
			}
		}
	}
}
