/*
 * Before View.performClick or callOnClick, records "<view description> clicked" among the recent
 * events. Views that hasClickListener judges to have no listener are skipped, so clicks with no
 * handler add nothing.
 */
package com.baidu.matt.APPMonitor;

import android.view.View;

import com.baidu.matt.dexposed.XC_MethodHook;

class PerformClickHook extends XC_MethodHook {
    final UiEventMonitor monitor;

    PerformClickHook(UiEventMonitor monitor) {
        this.monitor = monitor;
    }

    @Override
    protected void beforeHookedMethod(MethodHookParam param) {
        View view = (View) param.thisObject;
        if (monitor.hasClickListener(view)) {
            StringBuilder builder = new StringBuilder(128);
            monitor.appendViewDescription(view, builder);
            builder.append(" clicked");
            monitor.recordEvent(builder.toString());
        }
    }
}
