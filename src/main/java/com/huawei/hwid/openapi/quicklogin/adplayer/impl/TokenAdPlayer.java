/*
 * Rewrites the incoming service token for the calling app before starting SDK or web
 * authorization, so the token that leaves this player depends on the host package name.
 */
package com.huawei.hwid.openapi.quicklogin.adplayer.impl;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import com.huawei.hwid.openapi.crypto.StringDigest;
import com.huawei.hwid.openapi.params.LoginParams;
import com.huawei.hwid.openapi.quicklogin.QuickLoginConfig;
import com.huawei.hwid.openapi.quicklogin.adplayer.BaseAdPlayer;

public class TokenAdPlayer extends BaseAdPlayer
{
  public TokenAdPlayer(String paramString, LoginParams paramLoginParams) {
    super(paramString, paramLoginParams);
  }

  // Callers other than "cloud" get the first 20 chars plus a digest bound to their package name.
  private String buildServiceToken(String paramString1, String paramString2) {
    // Returns an empty string when the token is empty, when the package name is empty, or when a
    // non-cloud token is shorter than 20 characters; e.g. a 19-character token from another app
    // yields "".
    StringBuffer stringBuffer = new StringBuffer();

    if (!TextUtils.isEmpty(paramString1)) {
      if (TextUtils.isEmpty(paramString2))
        return stringBuffer.toString();

      if ("cloud".equals(paramString2)) {
        stringBuffer.append(paramString1);
      }
      else if (paramString1.length() >= 20) {
        String str1 = paramString1.substring(0, 20);
        // The digest covers the full token joined with the package name, not only the 20-character
        // prefix that is kept in clear.
        String str2 = StringDigest.hash(paramString1 + "" + paramString2);
        stringBuffer.append(str1).append(str2);
      }
    }

    return stringBuffer.toString();
  }

  @Override
  public void startAuth(Activity paramActivity, Bundle paramBundle) {
    String str = buildServiceToken(paramBundle.getString("serviceToken"), paramActivity.getApplicationContext().getPackageName());

    if (QuickLoginConfig.getInstance().isEnabled()) {
      // The rewritten token replaces the original in the bundle so the SDK path sees the same
      // value in both places; the web path receives only the string.
      paramBundle.putString("serviceToken", str);
      launchSdkAuth(paramActivity, str, paramBundle);
    }
    else {
      launchWebAuth(paramActivity, str);
    }
  }
}
