/*
 * Static wrappers over the mobstat StatService. The pause and resume calls feed page-duration
 * statistics for activities and fragments, and the event methods report custom events against the
 * application instance. Each resume wrapper has a pause counterpart taking the same type.
 */
package com.baidu.acctbgbedu.utils.statistics;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.baidu.acctbgbedu.application.utils.BgbeduApplication;
import com.baidu.mobstat.StatService;

/**
 * 统计管理类
 */
public class StatTracker {

    /**
     * 页面时长统计开启
     *
     * @param activity
     */
    public static void onPageResume(Activity activity) {
        // 页面时长统计
        StatService.onResume(activity);
    }

    /**
     * 页面时长统计结束
     *
     * @param activity
     */
    public static void onPagePause(Activity activity) {
        StatService.onPause(activity);
    }

    /**
     * fragment页面时长统计
     *
     * @param fragment
     */
    public static void onFragmentResume(Fragment fragment) {
        StatService.onResume(fragment);
    }

    /**
     * 自定义事件统计
     *
     * @param eventName
     */
    public static void trackEvent(String eventName) {
        // Null or empty names are dropped; otherwise the name also serves as the event label, and
        // the count is always 1.
        if (!TextUtils.isEmpty(eventName)) {
            StatService.onEvent(BgbeduApplication.getInstance(), eventName, eventName, 1);
        }
    }

    /**
     * 自定义事件统计
     *
     * @param eventID
     * @param label
     */
    public static void trackEventWithLabel(String eventID, String label) {
        // Both the id and the label must be non-empty, or nothing is reported.
        if (!TextUtils.isEmpty(eventID) && !TextUtils.isEmpty(label)) {
            StatService.onEvent(BgbeduApplication.getInstance(), eventID, label, 1);
        }
    }

    /**
     * Makes the same call as onPagePause; either one ends the activity's timing.
     */
    public static void onPagePause2(Activity activity) {
        StatService.onPause(activity);
    }

    /**
     * fragment页面时长统计
     *
     * @param fragment
     */
    public static void onFragmentPause(Fragment fragment) {
        StatService.onPause(fragment);
    }

}
