/*
 * Holds the one content URI, the provider authority plus the table name, used for all knowledge
 * access.
 */
package com.baidu.acctbgbedu.h5interface.db;

import android.net.Uri;

public class ProviderContract {
  public static final Uri CONTENT_URI = Uri
      .parse("content://com.baidu.acctbgbedu.h5interface.BgbProvider/"
          + DatabaseHelper.TABLE_NAME);
}
