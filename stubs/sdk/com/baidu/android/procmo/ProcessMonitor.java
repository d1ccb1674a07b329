// Stand-in for the process monitor SDK's ProcessMonitor: the real one forks a native watcher that
// opens a survey page once the app is uninstalled. No native part exists here, so a() only keeps
// the settings on the device (SharedPreferences "procmo") and watches nothing.
package com.baidu.android.procmo;

import android.content.Context;

public class ProcessMonitor {

    private final Context mContext;

    private final String mKey;

    private final String mUrl;

    private final String mExtra;

    private final int mFlags;

    public ProcessMonitor(Context context, String key, String url, String extra, int flags) {
        mContext = context.getApplicationContext();
        mKey = key;
        mUrl = url;
        mExtra = extra;
        mFlags = flags;
    }

    public void a() {
        mContext.getSharedPreferences("procmo", Context.MODE_PRIVATE).edit()
                .putString("key", mKey).putString("url", mUrl).putString("extra", mExtra)
                .putInt("flags", mFlags).apply();
    }
}
