/*
 * Hooks setAuthorizationListener on the sapi web view class, found by name, with a
 * FailureHookInstaller that is given this object. The returned unhook handle is kept in a list
 * whose size tells resume whether hooking succeeded.
 */
package com.baidu.matt.APPMonitor;

import com.baidu.matt.dexposed.DexposedBridge;
import com.baidu.matt.dexposed.XC_MethodHook;
import com.baidu.matt.reflect.ReflectUtil;

import java.util.ArrayList;
import java.util.List;

public class SapiAuthHook implements Lifecycle {
	List<String> targetClassNames = new ArrayList<String>();
	List<XC_MethodHook.Unhook> unhooks = new ArrayList<XC_MethodHook.Unhook>();

	@Override
	public void start() {
		// If either class cannot be found or hooking fails, the error is swallowed and nothing is
		// added to unhooks.
		try {
			Class sapiWebViewClass = ReflectUtil
					.forName("com.baidu.sapi2.SapiWebView");
			Class authListenerClass = ReflectUtil
					.forName("com.baidu.sapi2.shell.listener.AuthorizationListener");
			XC_MethodHook.Unhook unhook = DexposedBridge.findAndHookMethod(
					sapiWebViewClass, "setAuthorizationListener",
					authListenerClass, new FailureHookInstaller(this));
			unhooks.add(unhook);
		} catch (Throwable t) {

		}
	}

	@Override
	public void pause() {

	}

	@Override
	public void resume() {
		// The hooks stay in place across pause, so only a start that hooked nothing runs again.
		if (0 == unhooks.size()) {
			start();
		}
	}
}
