// Stand-in for the WeChat SDK's IWXAPI.
package com.tencent.mm.sdk.openapi;

import android.content.Intent;

/**
 * Declares only handleIntent, unlike the WeChat SDK's IWXAPI, which also has registerApp, sendReq
 * and more.
 */
public interface IWXAPI {

    boolean handleIntent(Intent intent, IWXAPIEventHandler handler);
}
