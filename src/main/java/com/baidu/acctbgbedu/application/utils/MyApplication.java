/*
 * Base application class that stores the first instance in a static field during onCreate, then
 * hands the app-specific setup to the subclass's startup method.
 */
package com.baidu.acctbgbedu.application.utils;

import android.app.Application;

public abstract class MyApplication extends Application {

    private static MyApplication appInstance = null;

    public static MyApplication getAppInstance() {
        return appInstance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        if (appInstance == null) {
            appInstance = this;
        }
        startup();
    }

    public abstract void startup();
}
