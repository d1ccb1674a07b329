package com.baidu.matt.APPMonitor;

import com.baidu.matt.dexposed.XC_MethodHook;

/**
 * Forwards every hooked call to HookConfigLoader.handleHook; true marks the before phase, false the
 * after.
 */
class DispatchingHook extends XC_MethodHook {
    @Override
    protected void afterHookedMethod(XC_MethodHook.MethodHookParam param) {
        HookConfigLoader.handleHook(param, false);
    }

    @Override
    protected void beforeHookedMethod(XC_MethodHook.MethodHookParam param) {
        HookConfigLoader.handleHook(param, true);
    }
}
