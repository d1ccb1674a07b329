/*
 * Before View.onScrollChanged(l, t, oldl, oldt), records scroll events, but only for ScrollView
 * and ListView, since every View's scroll changes pass through the hooked method.
 */
package com.baidu.matt.APPMonitor;

import android.view.View;
import android.widget.ListView;
import android.widget.ScrollView;

import com.baidu.matt.dexposed.XC_MethodHook;

class ScrollHook extends XC_MethodHook {
    final UiEventMonitor monitor;

    ScrollHook(UiEventMonitor monitor) {
        this.monitor = monitor;
    }

    @Override
    protected void beforeHookedMethod(MethodHookParam param) {
        View self = (View) param.thisObject;
        if (self instanceof ScrollView || self instanceof ListView) {
            Object left = param.args[0];
            Object top = param.args[1];
            Object oldLeft = param.args[2];
            Object oldTop = param.args[3];
            // The arguments arrive boxed, so equals compares values. A move from (0,0) to (0,120)
            // logs "... scroll form(0,0) to (0,120)", while an unchanged position logs nothing.
            if (!oldLeft.equals(left) || !oldTop.equals(top)) {
                StringBuilder builder = new StringBuilder(128);
                monitor.appendViewDescription(self, builder);
                builder.append(" scroll form(")
                        .append(oldLeft).append(",").append(oldTop)
                        .append(") to (")
                        .append(left).append(",").append(top).append(")");
                monitor.recordEvent(builder.toString());
            }
        }
    }
}
