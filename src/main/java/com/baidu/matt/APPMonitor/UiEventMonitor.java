/*
 * Keeps a rolling log of the last five user interactions for reports. start hooks View click and
 * scroll methods, AdapterView item clicks, KeyEvent dispatch and RadioGroup checks, each through a
 * small hook class that calls back into appendViewDescription, hasClickListener and recordEvent.
 * The hook classes may run on any thread, so the log is guarded by its own lock. getRecentEvents
 * returns null until start has run.
 */
package com.baidu.matt.APPMonitor;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RadioGroup;

import com.baidu.matt.dexposed.DexposedBridge;
import com.baidu.matt.dexposed.XC_MethodHook;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class UiEventMonitor implements Lifecycle {
    /**
     * Static and never cleared, so once any instance has started, getRecentEvents returns text
     * from then on.
     */
    private static boolean started = false;
    /**
     * Cached across calls; used only below API 15, where View.hasOnClickListeners does not exist.
     */
    private static Field onClickListenerField = null;

    /**
     * Bounded to the five newest events by recordEvent.
     */
    private LinkedList<String> recentEvents;
    /**
     * Doubles as the installed flag: a non-empty list means the hooks are already in place.
     */
    private List<XC_MethodHook.Unhook> unhooks;
    private XC_MethodHook performClickHook;
    private XC_MethodHook scrollHook;
    private XC_MethodHook itemClickHook;
    private XC_MethodHook keyDispatchHook;
    private XC_MethodHook setCheckedIdHook;

    UiEventMonitor() {
        recentEvents = new LinkedList<String>();
        unhooks = new ArrayList<XC_MethodHook.Unhook>();
        performClickHook = new PerformClickHook(this);
        scrollHook = new ScrollHook(this);
        itemClickHook = new ItemClickHook(this);
        keyDispatchHook = new KeyDispatchHook(this);
        setCheckedIdHook = new SetCheckedIdHook(this);
    }

    public static UiEventMonitor getInstance() {
        return UiEventMonitorHolder.instance;
    }

    /**
     * Falls back to the decimal id when the view has no resource entry for it.
     */
    String resourceName(View view, int viewId) {
        String name;
        try {
            name = view.getResources().getResourceEntryName(viewId);
        } catch (Exception e) {
            name = String.valueOf(viewId);
        }
        return name;
    }

    /**
     * Produces "<activity description> <view class>(<entry name or id>)", for example "...
     * android.widget.Button(ok)". The activity part is present only when the view's context is an
     * Activity.
     */
    void appendViewDescription(View view, StringBuilder builder) {
        if (null == view) {
            builder.append("null");
            return;
        }

        Context context = view.getContext();
        if (context instanceof Activity) {
            builder.append(PageTracker.describeActivity((Activity) context)).append(" ");
        }

        builder.append(view.getClass().getName());
        builder.append("(");
        int viewId = view.getId();
        try {
            String name = view.getResources().getResourceEntryName(viewId);
            builder.append(name);
        }
        catch (Exception e) {
            builder.append(viewId);
        }
        builder.append(")");
    }

    void recordEvent(String event) {
        synchronized (recentEvents) {
            recentEvents.addLast(event);
            // Appending a sixth event drops the oldest, so the list never holds more than five.
            if (recentEvents.size() > 5)
                recentEvents.removeFirst();
        }
    }

    /**
     * Defaults to true, so a view is treated as clickable unless there is evidence otherwise.
     */
    boolean hasClickListener(View view) {
        boolean ret = true;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
            ret = view.hasOnClickListeners();
        } else {
            if (null == onClickListenerField) {
                try {
                    onClickListenerField = View.class.getDeclaredField("mOnClickListener");
                } catch (Exception e) {
                }
            }

            if (null != onClickListenerField) {
                try {
                    ret = null != onClickListenerField.get(view);
                } catch (Exception e) {
                    // When the field cannot be read, only views with id 0 are treated as having no
                    // listener.
                    if (view.getId() == 0)
                        ret = false;
                }
            } else {
                if (view.getId() == 0)
                    ret = false;
            }
        }

        return ret;
    }

    public String getRecentEvents() {
        if (!started)
            return null;

        // The LinkedList text form, oldest first, for example "[a, b]".
        return recentEvents.toString();
    }

    @Override
    public void pause() {
    }

    @Override
    public void resume() {
        start();
    }

    /**
     * Called directly or from resume; pause does nothing, so the hooks stay installed and resume
     * adds no duplicates.
     */
    @Override
    public void start() {
        started = true;
        if (0 == unhooks.size()) {
            unhooks.add(DexposedBridge.findAndHookMethod(
                    View.class,
                    "performClick",
                    performClickHook
            ));

            // callOnClick exists only from API 15, and it shares performClickHook so both click
            // paths log the same way.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
                unhooks.add(DexposedBridge.findAndHookMethod(
                        View.class,
                        "callOnClick",
                        performClickHook
                ));
            }

            unhooks.add(DexposedBridge.findAndHookMethod(
                    View.class,
                    "onScrollChanged",
                    "int", "int", "int", "int",
                    scrollHook
            ));

            unhooks.add(DexposedBridge.findAndHookMethod(
                    AdapterView.class,
                    "performItemClick",
                    View.class, "int", "long",
                    itemClickHook
            ));

            unhooks.add(DexposedBridge.findAndHookMethod(
                    KeyEvent.class,
                    "dispatch",
                    KeyEvent.Callback.class, KeyEvent.DispatcherState.class, Object.class,
                    keyDispatchHook
            ));

            unhooks.add(DexposedBridge.findAndHookMethod(
                    RadioGroup.class,
                    "setCheckedId",
                    "int",
                    setCheckedIdHook
            ));
        }
    }
}
