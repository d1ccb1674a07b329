/*
 * Computes storage path strings once, on first use, from the storage root and the last segment of
 * the package name. MyApplication.onCreate must have stored the instance before this class loads.
 * resolveRootDir falls back to the internal root when reading the external root throws.
 */
package com.baidu.acctbgbedu.storage;

import com.baidu.acctbgbedu.application.utils.BgbeduApplication;
import com.baidu.commonx.util.StorageUtils;

import java.io.File;

public class PathConstants {

    public static final String rootDir = resolveRootDir();

    public static final String packageName = BgbeduApplication.getAppInstance().getPackageName();

    /**
     * appDir and dataDir come out the same. Example: package a.b.app gives root/app, and cacheDir
     * becomes root/app/.cache.
     */
    public static final String appDir = rootDir + File.separator + packageName.substring(packageName.lastIndexOf(".") + 1);

    public static final String appName = packageName.substring(packageName.lastIndexOf(".") + 1);

    public static final String dataDir = rootDir + File.separator + appName;

    public static final String cacheDir = dataDir + File.separator + ".cache";

    private static final String resolveRootDir() {
        String root;
        try {
            root = StorageUtils.getExternalRoot();
        } catch (Exception e) {
            root = StorageUtils.getInternalRoot();
        }

        return root;
    }
}
