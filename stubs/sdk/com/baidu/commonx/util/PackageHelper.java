// Stand-in for the common base library's PackageHelper: the process name of a package, which
// for an app's main process is the package name itself.
package com.baidu.commonx.util;

public class PackageHelper {

    public static String resolve(String packageName) {
        return packageName == null ? "" : packageName.trim();
    }
}
