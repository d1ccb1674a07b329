/*
 * Before an onFailed(int, String) call hooked by FailureHookInstaller, passes the failure code and
 * message to Reporter.reportFailed, always with -2 as the first argument.
 */
package com.baidu.matt.APPMonitor;

import com.baidu.matt.dexposed.XC_MethodHook;

class OnFailedHook extends XC_MethodHook {
    final FailureHookInstaller installer;

    OnFailedHook(FailureHookInstaller installer) {
        this.installer = installer;
    }

    @Override
    protected void beforeHookedMethod(MethodHookParam param) {
        Object failureCode = param.args[0];
        Object errorMsg = param.args[1];

        Reporter.reportFailed(-2, ((Number) failureCode).intValue(), (String) errorMsg);
    }
}
