/*
 * Collects monitor reports into a local log file and uploads it. Each report method builds its
 * JSON object on the caller's thread and queues the file write on one background HandlerThread, so
 * appends and uploads never overlap. init must run first, because execute drops tasks while
 * handler is null. Until setConfig is called, launch and toast reports pass unfiltered, while
 * HTTP, business-error and data-rule logging stay off. Request counts are kept in memory under
 * their own lock and sent with every upload.
 */
package com.baidu.matt.APPMonitor;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;

import com.baidu.matt.reflect.AppInfo;
import com.baidu.matt.reflect.DeviceInfo;
import com.baidu.matt.reflect.HttpHelper;
import com.baidu.matt.reflect.Logger;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * 日志的存储和上传。各监控项的上报在工作线程里写成一行JSON追加到日志文件，日志的type与配置case的type相同
 * （1网络错误，2数据规则，3页面启动，4toast，5掉帧，7登录失败，8方法追踪，9业务错误）。
 * 进入后台、发生ANR或日志超过上限（APPMonitor.setLogMaxSize，单位KB）时连同请求计数一起上传，上传成功后清空。
 */
public class Reporter {
	/** 与配置接口同一服务器 */
	static final String UPLOAD_URL = "http://appm.example:8080/monitor/upload";

	static WorkerThread worker;

	/**
	 * Assigned in init and read by execute from any thread; it stays null until init has run.
	 */
	static Handler handler;

	private static File logFile;

	private static MonitorConfig config;

	private static RuleMatcher ruleMatcher;

	/** 每个接口（不含参数）的请求次数 */
	private static final Map<String, Integer> requestCounts = new HashMap<String, Integer>();

	/**
	 * Only the first call has any effect. The log lives in the app's private files directory.
	 */
	static synchronized void init(Context context) {
		if (worker != null)
			return;
		logFile = new File(context.getFilesDir(), "appm.log");
		worker = new WorkerThread();
		// The crash handler is attached before start, so an exception thrown by any queued task
		// reaches it.
		worker.setUncaughtExceptionHandler(new WorkerCrashHandler(worker));
		worker.start();
		// getLooper blocks until the thread has started its looper, so the handler is usable as
		// soon as init returns.
		handler = new Handler(worker.getLooper());
	}

	static void setConfig(MonitorConfig monitorConfig) {
		config = monitorConfig;
		// The matcher is rebuilt on every config change, so rule checks follow the newest config.
		ruleMatcher = new RuleMatcher(monitorConfig);
	}

	/**
	 * 在工作线程里执行；init之前提交的任务被丢弃
	 */
	static void execute(Runnable task) {
		Handler h = handler;
		if (h != null)
			h.post(task);
	}

	/**
	 * 追加一行日志，只在工作线程里调用。超过上限又无法上传时丢弃已有日志
	 */
	static void addLog(String log) {
		try {
			// Opened in append mode and closed for each line, so the size check below sees the new
			// line.
			FileWriter writer = new FileWriter(logFile, true);
			writer.write(log);
			writer.write('\n');
			writer.close();
		} catch (IOException e) {
			Logger.debugWithThrowable("addLog", e);
		}
		// With a limit of 100, a file past 102400 bytes triggers an upload. The file is deleted
		// when the upload fails, for example when offline, on a non-wifi network in wifi-only
		// mode, or on a non-200 answer.
		if (logFile.length() > APPMonitor.getLogMaxSize() * 1024L && !upload())
			logFile.delete();
	}

	static void flush() {
		execute(new Runnable() {
			@Override
			public void run() {
				upload();
			}
		});
	}

	/**
	 * Returns true when nothing is left to send: either there was no log, or the server answered
	 * 200. False means the file is still there.
	 */
	private static boolean upload() {
		Context context = APPMonitor.context();
		// A missing or empty log counts as success, so addLog never deletes anything in that case.
		if (logFile == null || !logFile.exists() || logFile.length() == 0)
			return true;
		// Offline, or wifi-only mode on another network, gives up without touching the file.
		if (!DeviceInfo.isNetworkConnected(context)
				|| (APPMonitor.isOnlyWifi() && !isWifi(context)))
			return false;

		Map<String, String> params = new HashMap<String, String>(10);
		AppInfo.fillAppInfo(params, context);
		DeviceInfo.fillDeviceInfo(params, context);
		if (APPMonitor.getCuid() != null)
			params.put("cuid", APPMonitor.getCuid());
		// Snapshot taken under the lock that countRequest uses, since countRequest runs on caller
		// threads.
		synchronized (requestCounts) {
			params.put("requests", new JSONObject(requestCounts).toString());
		}
		Map<String, File> files = new HashMap<String, File>(1);
		files.put("log", logFile);

		// Sends the params as form fields and the log file as the part named log; a null
		// connection means no request was made.
		HttpURLConnection conn = HttpHelper.postMultipart(UPLOAD_URL, params, files, true);
		if (conn == null)
			return false;
		try {
			// Only a 200 clears both the file and the counts; any other code, or an IOException,
			// keeps them for the next try.
			if (conn.getResponseCode() == 200) {
				logFile.delete();
				synchronized (requestCounts) {
					requestCounts.clear();
				}
				return true;
			}
		} catch (IOException e) {
			Logger.debugWithThrowable("upload", e);
		} finally {
			conn.disconnect();
		}
		return false;
	}

	/**
	 * The active network must be wifi; no active network counts as not wifi.
	 */
	private static boolean isWifi(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo ni = cm.getActiveNetworkInfo();
		return ni != null && ni.getType() == ConnectivityManager.TYPE_WIFI;
	}

	/**
	 * 写一条日志：时间、类型、当前页面、最近的UI事件，再加上成对给出的键值
	 */
	private static void post(int type, Object... keysAndValues) {
		// Built on the caller's thread, so the page and the recent UI events are those at report
		// time; only the file write is deferred.
		final JSONObject log = new JSONObject();
		try {
			log.put("time", System.currentTimeMillis());
			log.put("type", type);
			log.put("page", PageTracker.currentPageName());
			log.put("events", UiEventMonitor.getInstance().getRecentEvents());
			// Read as key, value pairs. A trailing odd key is ignored, so ("a", 1, "b") writes
			// only a. A JSONException drops the remaining pairs but the log is still written.
			for (int i = 0; i + 1 < keysAndValues.length; i += 2)
				log.put((String) keysAndValues[i], keysAndValues[i + 1]);
		} catch (JSONException e) {
		}
		execute(new Runnable() {
			@Override
			public void run() {
				addLog(log.toString());
			}
		});
	}

	/**
	 * 页面启动耗时，短于配置的maxActivityRespTime的不记录
	 */
	static void report(String from, String to, long duration) {
		MonitorConfig c = config;
		// Without a config every launch is logged. With maxActivityRespTime 500, a 300 ms launch
		// is dropped and a 700 ms one is logged.
		if (c != null && duration < c.maxActivityRespTime)
			return;
		post(3, "from", from, "to", to, "duration", duration);
	}

	static void reportFrameDrop(long duration, String pageName) {
		post(5, "duration", duration, "dropPage", pageName);
	}

	/**
	 * 含有excludeWords中任一词的不记录；有includeWords时只记录含有其中某个词的
	 */
	static void reportToast(String text) {
		MonitorConfig c = config;
		// Exclusion wins: text that contains both an excluded word and an included word is
		// dropped.
		if (c != null && c.excludeWords != null) {
			for (String word : c.excludeWords)
				if (text.contains(word))
					return;
		}
		if (c != null && c.includeWords != null) {
			boolean included = false;
			// No early exit: once any word matches, included stays true.
			for (String word : c.includeWords)
				included |= text.contains(word);
			if (!included)
				return;
		}
		post(4, "text", text);
	}

	static void reportFailed(int source, int errno, String errmsg) {
		post(7, "source", source, "errno", errno, "errmsg", errmsg);
	}

	static void reportMethodCall(String caseId, String thread, List<String> args,
			String memory, Map fields, Map<String, String> methods,
			List<MatchResult> results) {
		// The timestamp is taken now on the caller's thread; the HookReportTask itself runs later
		// on the worker.
		execute(new HookReportTask(System.currentTimeMillis(), caseId, thread,
				memory, args, fields, methods, results));
	}

	static void reportMethodReturn(String caseId, String thread, Long execTime,
			String returnValue, List<MatchResult> results) {
		execute(new ReturnReportTask(System.currentTimeMillis(), caseId, thread,
				returnValue, execTime, results));
	}

	/**
	 * body按JSON检查数据规则；不是JSON时按-10005记为业务错误，serverError时记为网络错误
	 */
	static void checkHttpData(String url, String params, String body, boolean serverError) {
		Object data;
		try {
			// Only a parse failure counts as no JSON. Whatever first value parses, whether object,
			// array or literal, goes on to the rule check.
			data = new JSONTokener(body).nextValue();
		} catch (JSONException e) {
			// Either branch still needs its config switch, monitorNet or monitorBusinessError,
			// before anything is written.
			if (serverError)
				logHttpError(url, -10005, "APPM:res no json--" + body, params);
			else
				logBusinessError(url, -10005, "APPM:res no json--" + body, params);
			return;
		}
		checkHttpDataError(url, params, data);
	}

	/**
	 * 用配置中的数据规则检查接口返回的数据，有不满足的规则时记录
	 */
	static void checkHttpDataError(String url, String params, Object data) {
		RuleMatcher matcher = ruleMatcher;
		if (matcher == null)
			return;
		List<MatchResult> results = matcher.match(url, data, params);
		// An empty result means every rule passed, so nothing is written.
		if (results.size() == 0)
			return;
		JSONArray failed = new JSONArray();
		for (MatchResult r : results) {
			// A field that fails to put is left out of its item, but the item is still added.
			JSONObject item = new JSONObject();
			try {
				item.put("ruleId", r.ruleId);
				item.put("name", r.name);
				item.put("value", r.value);
			} catch (JSONException e) {
			}
			failed.put(item);
		}
		post(2, "url", url, "params", params, "rules", failed);
	}

	static void countRequest(String url) {
		// Counts by the URL without its query: /a?x=1 and /a?x=2 both add to /a.
		int query = url.indexOf('?');
		String path = query >= 0 ? url.substring(0, query) : url;
		synchronized (requestCounts) {
			Integer count = requestCounts.get(path);
			requestCounts.put(path, count == null ? 1 : count + 1);
		}
	}

	static void logBusinessError(String url, int errno, String errmsg, String params) {
		MonitorConfig c = config;
		if (c != null && c.monitorBusinessError)
			post(9, "url", url, "errno", errno, "errmsg", errmsg, "params", params);
	}

	static void logHttpError(String url, int errno, String errmsg, String params) {
		MonitorConfig c = config;
		if (c != null && c.monitorNet)
			post(1, "url", url, "errno", errno, "errmsg", errmsg, "params", params);
	}

	/**
	 * Delegates to whichever serializer APPMonitor returns at call time.
	 */
	static String stringify(Object o) {
		return APPMonitor.getParameterSerializer().serialize(o);
	}
}
