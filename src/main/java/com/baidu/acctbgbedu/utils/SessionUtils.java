/*
 * Reads login state and user fields from the SapiAccountManager session, returning empty strings
 * when nobody is logged in. It also requests user info through a UserInfoCallback.
 */
package com.baidu.acctbgbedu.utils;

import com.baidu.acctbgbedu.main.bean.BgbUserManager;
import com.baidu.sapi2.SapiAccount;
import com.baidu.sapi2.SapiAccountManager;

public final class SessionUtils {
  /**
   * A null callback makes this do nothing. When logged out, the callback gets onPortraitError. If
   * the request throws, the error is swallowed and this method makes no call on the callback.
   */
  public static void fetchUserInfo(PortraitCallback callback) {
    if (callback != null) {
      if (isLoggedIn()) {
        try {
          SapiAccount session = SapiAccountManager.getInstance().getSession();
          SapiAccountManager.getInstance().getAccountService().getUserInfo(new UserInfoCallback(callback), session.bduss);
        } catch (Throwable ignore) {
        }
      } else {
        callback.onPortraitError();
      }
    }
  }

  public static boolean isLoggedIn() {
    // Checks the manager instance for null before asking isLogin, so a missing manager counts as
    // logged out.
    boolean flag = SapiAccountManager.getInstance() != null;
    return (flag && SapiAccountManager.getInstance().isLogin());
  }

  public static String getDisplayName() {
    String displayname = "";
    if (isLoggedIn()) {
      SapiAccount user = SapiAccountManager.getInstance().getSession();
      return user.displayname;
    }
    return displayname;
  }

  public static String getUid() {
    if (isLoggedIn()) {
      return SapiAccountManager.getInstance().getSession().uid;
    }
    return "";
  }

  public static String getUserCode() {
    String code = "";
    if (isLoggedIn()) {
      code = BgbUserManager.getUserCode();
    }
    return code;
  }
}
