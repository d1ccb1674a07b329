/*
 * Keeps app-wide state in static fields: a list of live activities, download task lists, and maps
 * keyed by id. The last element of the activity list counts as the top activity. The instance has
 * no fields of its own, so every caller reads and writes the same collections through it.
 * Activities are added as they appear and removed as they go. The top-activity methods look only
 * at the last element, and refreshTopActivity asks that page to reload. The getters return the
 * live collections, so changes made through them show up here.
 */
package com.baidu.acctbgbedu.main.ui;

import android.app.Activity;

import com.baidu.acctbgbedu.videodownload.manager.main.DownloadItem;
import com.baidu.acctbgbedu.videodownload.manager.main.CacheSummary;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * Activity堆栈管理器
 */
public class ActivityStackManager {

    /**
     * 定义Activity堆栈
     */
    private static LinkedList<Activity> activityStack = new LinkedList<Activity>();

    /**
     * 需下载的任务列表
     */
    private static List<DownloadItem> taskQueue = new ArrayList<DownloadItem>();

    /**
     * 已完成的下载任务列表
     */
    private static List<DownloadItem> completedTasks = new ArrayList<DownloadItem>();

    /**
     * 下载信息Map
     */
    private static Map<String, CacheSummary> downloadInfos = new HashMap<String, CacheSummary>();

    /**
     * 文本信息Map
     */
    private static Map<String, String> textValues = new HashMap<String, String>();

    /**
     * Id列表
     */
    private static List<String> idList = new ArrayList<String>();

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static ActivityStackManager getInstance() {
        if (instance == null)
            instance = new ActivityStackManager();
        return instance;
    }

    private static ActivityStackManager instance = null;

    /**
     * Appends to the end, so the activity added most recently becomes the top one. Adding the same
     * activity twice puts it in the list twice.
     */
    public void addActivity(Activity activity) {
        activityStack.add(activity);
    }

    /**
     * Re-creates the list if it is null, then appends. Duplicate tasks are kept, in order.
     */
    public void addTask(DownloadItem task) {
        if (taskQueue == null) {
            taskQueue = new ArrayList<DownloadItem>();
        }

        taskQueue.add(task);
    }

    /**
     * Putting an existing key replaces the summary stored earlier.
     */
    public void putDownloadInfo(String idKey, CacheSummary downloadInfo) {
        if (downloadInfos == null) {

            downloadInfos = new HashMap<String, CacheSummary>();
        }

        downloadInfos.put(idKey, downloadInfo);
    }

    /**
     * On an empty stack it returns false without touching the list. Otherwise LinkedList.remove
     * drops the first element equal to the argument and reports whether it found one.
     */
    public Boolean removeActivity(Activity activity) {
        Boolean b = false;
        if (!activityStack.isEmpty()) {

            b = activityStack.remove(activity);
        }
        return b;
    }

    public void clearActivities() {
        activityStack.clear();
    }

    public void addCompletedTask(DownloadItem task) {
        if (completedTasks == null) {
            completedTasks = new ArrayList<DownloadItem>();
        }

        completedTasks.add(task);
    }

    /**
     * Only the top activity is refreshed, and only if it is one of the two page types checked
     * below. Any other top activity is left alone.
     */
    public void refreshTopActivity() {
        if (!activityStack.isEmpty()) {

            final Activity activity = activityStack.getLast();
            if (activity instanceof SecondActivity) {
                final SecondActivity webViewActivity = (SecondActivity) activity;
                webViewActivity.refreshPage();
            } else if (activity instanceof MainActivity) {

                final MainActivity mainActivity = (MainActivity) activity;
                mainActivity.refreshWebView();
            }
        }
    }

    public boolean isTopActivity(Activity activity) {

        // Compares by reference, so only the exact object at the end of the list counts. An empty
        // stack gives false.
        return !activityStack.isEmpty() && activity == activityStack.getLast();
    }

    /**
     * Returns null when no activity is tracked.
     */
    public Activity getTopActivity() {
        Activity activity = null;
        if (!activityStack.isEmpty()) {
            activity = activityStack.getLast();
        }
        return activity;
    }

    public void clearTasks() {
        if (taskQueue != null) {

            taskQueue.clear();
        }
    }

    /**
     * Returns the list itself, not a copy, so clearTasks also empties the list that earlier
     * callers hold.
     */
    public List<DownloadItem> getTasks() {
        return taskQueue;
    }

    public synchronized void clearCompletedTasks() {
        if (completedTasks != null) {

            completedTasks.clear();
        }
    }

    public List<DownloadItem> getCompletedTasks() {
        return completedTasks;
    }

    /**
     * Leaves an empty map in both branches, so later puts never find a null map.
     */
    public synchronized void clearDownloadInfos() {
        if (downloadInfos == null) {

            downloadInfos = new HashMap<String, CacheSummary>();
        } else {

            downloadInfos.clear();
        }
    }

    public Map<String, String> getTextValues() {
        if (downloadInfos == null) {

            textValues = new HashMap<String, String>();
        }
        return textValues;
    }
}
