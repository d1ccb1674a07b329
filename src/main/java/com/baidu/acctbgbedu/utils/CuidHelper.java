/*
 * Returns the id from CommonParam.getCUID; if that call throws anything at all, it returns the
 * logged-in uid instead, which is empty when logged out.
 */
package com.baidu.acctbgbedu.utils;

import android.content.Context;

import com.baidu.android.common.util.CommonParam;

public final class CuidHelper {
  public static final String getCuid(final Context context) {
    String cuid;
    try {
      cuid = CommonParam.getCUID(context);
    } catch (final Throwable e) {
      e.printStackTrace();
      cuid = SessionUtils.getUid();
    }
    return cuid;
  }
}
