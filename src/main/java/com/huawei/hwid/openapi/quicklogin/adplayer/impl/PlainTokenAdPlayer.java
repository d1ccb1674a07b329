/*
 * Starts authorization with the service token exactly as it arrives in the broadcast extras,
 * choosing the SDK or the web path from the global quick-login switch.
 */
package com.huawei.hwid.openapi.quicklogin.adplayer.impl;

import android.app.Activity;
import android.os.Bundle;

import com.huawei.hwid.openapi.params.LoginParams;
import com.huawei.hwid.openapi.quicklogin.QuickLoginConfig;
import com.huawei.hwid.openapi.quicklogin.adplayer.BaseAdPlayer;

public class PlainTokenAdPlayer extends BaseAdPlayer
{
  public PlainTokenAdPlayer(String paramString, LoginParams paramLoginParams) {
    super(paramString, paramLoginParams);
  }

  @Override
  public void startAuth(Activity paramActivity, Bundle paramBundle) {
    // The token is passed on unchanged; a missing key gives null, and that null reaches either
    // launch path as is.
    String str = paramBundle.getString("serviceToken");

    if (QuickLoginConfig.getInstance().isEnabled())
      launchSdkAuth(paramActivity, str, paramBundle);
    else
      launchWebAuth(paramActivity, str);
  }
}
