/*
 * Before KeyEvent.dispatch, records each key-down as "Key(<code>) down" among the recent UI
 * events. Key-up and other actions are ignored, so each press is counted once.
 */
package com.baidu.matt.APPMonitor;

import android.view.KeyEvent;

import com.baidu.matt.dexposed.XC_MethodHook;

class KeyDispatchHook extends XC_MethodHook {
    final UiEventMonitor monitor;

    KeyDispatchHook(UiEventMonitor monitor) {
        this.monitor = monitor;
    }

    @Override
    protected void beforeHookedMethod(MethodHookParam param) {
        KeyEvent keyEvent = (KeyEvent) param.thisObject;
        if (keyEvent.getAction() == KeyEvent.ACTION_DOWN)
            monitor.recordEvent("Key(" + keyEvent.getKeyCode() + ") down");
    }
}
