/*
 * Tracks which activity is in front and whether the app is in the foreground, and builds readable
 * page names. hookLifecycle installs the onStart and onStop hooks that keep startedCount and
 * currentActivity up to date; isInForeground and currentPageName read them. describeActivity names
 * an activity and then its visible support fragments as a parenthesised tree, recursing through
 * each fragment's child manager.
 */
package com.baidu.matt.APPMonitor;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;

import com.baidu.matt.dexposed.DexposedBridge;

import java.lang.reflect.Field;
import java.util.List;

/**
 * 页面Activity/Fragment跟踪类
 */
public class PageTracker {
    /**
     * Count of activities between onStart and onStop; zero means the app is in the background.
     */
    static volatile int startedCount = 0;
    /**
     * Set on each onStart and cleared on onStop, but only when the stopped instance is this one.
     */
    static Activity currentActivity = null;

    /**
     * Falls back to getChildFragmentManager() whenever the field read fails.
     */
    private static FragmentManager childManagerOf(Fragment fragment) {
        FragmentManager fm = null;
        try {
            Class<Fragment> c = Fragment.class;
            Field childFragField = c.getDeclaredField("mChildFragmentManager");
            childFragField.setAccessible(true);
            fm = (FragmentManager) childFragField.get(fragment);
        } catch (Exception e) {
            fm = fragment.getChildFragmentManager();
        }
        return fm;
    }

    public static String describeActivity(Activity activity) {
        if (activity == null) {
            return null;
        }
        // Any exception while naming yields null, which StartActivityHook turns into "N/A".
        try {
            StringBuilder sb = new StringBuilder();
            sb.append(activity.getClass().getSimpleName());
            if (activity instanceof FragmentActivity) {
                FragmentManager fragmentManager = ((FragmentActivity) activity).getSupportFragmentManager();
                appendFragments(fragmentManager, sb);
            }
            return sb.toString();
        } catch (Exception ignore) {
        }
        return null;
    }

    public static void hookLifecycle() {
        DexposedBridge.findAndHookMethod(Activity.class, "onStart", new ActivityStartHook());
        DexposedBridge.findAndHookMethod(Activity.class, "onStop", new ActivityStopHook());
    }

    /**
     * 将Activity中的嵌套的Fragment的树型结构的名字，拼合成一个字符串 例如activity1(fragment1,fragment2(fragment3),fragment4)
     */
    private static void appendFragments(FragmentManager fragManager, StringBuilder sb) {
        // Tracks whether "(" has been written yet, so the first visible child opens the group and
        // later ones are separated by commas.
        boolean firstVisibleChild = true;
        List<Fragment> fragments;
        try {
            fragments = fragManager.getFragments();
            if (fragments == null) {
                return;
            }
        } catch (Throwable ignore) {
            return;
        }
        for (Fragment fragment : fragments) {
            // Null entries and fragments that are hidden or not user-visible are left out,
            // together with their whole subtree.
            if (fragment == null || !fragment.isVisible() || !fragment.getUserVisibleHint()) {
                continue;
            }
            if (firstVisibleChild) {
                sb.append("(");
                firstVisibleChild = false;
            } else {
                sb.append(",");
            }
            sb.append(fragment.getClass().getSimpleName());
            // 通过反射取到Fragment中的ChildFragmentManager
            FragmentManager fm = childManagerOf(fragment);
            if (fm != null) {
                appendFragments(fm, sb);
            }
        }

        // The group is closed only if something opened it, so a fragment with no visible children
        // gets no empty "()".
        if (!firstVisibleChild) {
            sb.append(")");
        }
    }

    public static boolean isInForeground() {
        return startedCount > 0;
    }

    public static String currentPageName() {
        return describeActivity(currentActivity);
    }
}
