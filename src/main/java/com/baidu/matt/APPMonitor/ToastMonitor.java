/*
 * Hooks Toast.show with ToastTextHook so that each shown toast's text is reported. start and
 * resume install the hook once, using unhook as the installed marker, and pause leaves it active.
 */
package com.baidu.matt.APPMonitor;

import android.widget.Toast;

import com.baidu.matt.dexposed.DexposedBridge;
import com.baidu.matt.dexposed.XC_MethodHook;
import com.baidu.matt.reflect.Logger;

public class ToastMonitor implements Lifecycle {
    private XC_MethodHook.Unhook unhook;
    private XC_MethodHook hook;

    public ToastMonitor() {
        unhook = null;
        hook = new ToastTextHook(this);
    }

    @Override
    public void pause() {
    }

    @Override
    public void resume() {
        start();
    }

    @Override
    public void start() {
        // A failed hook attempt leaves unhook null, so the next start or resume tries again.
        if (null == unhook) {
            try {
                unhook = DexposedBridge.findAndHookMethod(Toast.class, "show", hook);
            } catch (Throwable e) {
                Logger.debugWithThrowable("ToastMonitor", e);
            }
        }
    }
}
