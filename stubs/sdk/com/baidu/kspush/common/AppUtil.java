// Stand-in for the push client's AppUtil: the Application the push client was created with.
package com.baidu.kspush.common;

import android.app.Application;

public final class AppUtil {

    private static Application sApplication;

    private AppUtil() {
    }

    public static Application getApplication() {
        return sApplication;
    }

    public static void setApplication(Application application) {
        sApplication = application;
    }
}
