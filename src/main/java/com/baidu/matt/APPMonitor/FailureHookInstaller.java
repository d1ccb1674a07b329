/*
 * Before the hooked method runs, hooks onFailed(int, String) on the concrete class of its first
 * argument so later failures reach OnFailedHook. Each class name is handled once, and each Unhook
 * is kept in the owner's shared list.
 */
package com.baidu.matt.APPMonitor;

import com.baidu.matt.dexposed.DexposedBridge;
import com.baidu.matt.dexposed.XC_MethodHook;

class FailureHookInstaller extends XC_MethodHook {
    final SapiAuthHook owner;

    FailureHookInstaller(SapiAuthHook owner) {
        this.owner = owner;
    }

    @Override
    protected void beforeHookedMethod(MethodHookParam param) {
        Object o = param.args[0];
        // The name is recorded before the hook attempt, so a class whose hooking throws is not
        // tried again.
        if (o != null && !owner.targetClassNames.contains(o.getClass().getName())) {
            owner.targetClassNames.add(o.getClass().getName());

            try {
                XC_MethodHook.Unhook h = DexposedBridge.findAndHookMethod(
                        o.getClass(), "onFailed", "int", String.class, new OnFailedHook(this)
                );
                owner.unhooks.add(h);
            } catch (Throwable e) {
            }
        }
    }
}
