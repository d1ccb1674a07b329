/*
 * Reads a single string value from the app's own manifest meta-data through PackageManager; also
 * exposes a public static metaValue string that starts empty.
 */
package com.baidu.acctbgbedu.push;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

public class PushMetaData {

    public static String metaValue = "";

    /**
     * Returns null when context or key is null, when the package lookup throws
     * NameNotFoundException, when the app has no meta-data bundle, or when the key is absent;
     * Bundle.getString also gives null when the value under key is not a String, such as a number.
     */
    public static String getMetaData(Context context, String key) {
        String value = null;
        if (context != null) {
            if (key != null) {
                try {
                    ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(
                            context.getPackageName(),
                            PackageManager.GET_META_DATA);
                    Bundle bundle = appInfo != null ? appInfo.metaData : null;
                    if (bundle != null) {
                        value = bundle.getString(key);
                    }
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
            }
        }

        return value;
    }

}
