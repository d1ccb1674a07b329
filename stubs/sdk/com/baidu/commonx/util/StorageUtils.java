// Stand-in for the common base library's StorageUtils: the external storage root (throws when it
// is not mounted) and the internal data root.
package com.baidu.commonx.util;

import android.os.Environment;

public class StorageUtils {

    public static String getExternalRoot() {
        if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            throw new IllegalStateException("external storage not mounted");
        }
        return Environment.getExternalStorageDirectory().getAbsolutePath();
    }

    public static String getInternalRoot() {
        return Environment.getDataDirectory().getAbsolutePath();
    }
}
