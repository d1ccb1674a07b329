/*
 * Starts authorization by building a new DownloadStateCache from the context, callback and
 * parameters and starting it, once per call.
 */
package com.huawei.hwid.openapi.request;

import android.content.Context;

import com.huawei.hwid.openapi.callback.LoginCallback;
import com.huawei.hwid.openapi.result.LoginParams;

/**
 * 
 * 启动授权请求线程
 */
public class AuthorizeLauncher
{

	public static void startAuthorize(Context context,LoginCallback callback,LoginParams params)
	{
		DownloadStateCache dSC = new DownloadStateCache(context, callback, params);
		dSC.start();
	}

}
