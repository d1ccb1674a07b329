/*
 * Before AdapterView.performItemClick, records "<view description> item[<position>] clicked" as a
 * UI event, but only when an item click listener is set. args[1] is the int position argument.
 */
package com.baidu.matt.APPMonitor;

import android.widget.AdapterView;

import com.baidu.matt.dexposed.XC_MethodHook;

class ItemClickHook extends XC_MethodHook {
    final UiEventMonitor monitor;

    ItemClickHook(UiEventMonitor monitor) {
        this.monitor = monitor;
    }

    @Override
    protected void beforeHookedMethod(MethodHookParam param) {
        AdapterView adapterView = (AdapterView) param.thisObject;
        if (null != adapterView.getOnItemClickListener()) {
            StringBuilder builder = new StringBuilder(128);
            monitor.appendViewDescription(adapterView, builder);
            builder.append(" item[").append(param.args[1]).append("] clicked");
            monitor.recordEvent(builder.toString());
        }
    }
}
