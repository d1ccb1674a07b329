// Stand-in for the pay SDK's PayDataCache: remembers whether the user left through the wallet home.
package com.baidu.paysdk.storage;

public final class PayDataCache {

    private static PayDataCache sInstance;

    private boolean mPpHome;

    public static synchronized PayDataCache getInstance() {
        if (sInstance == null) {
            sInstance = new PayDataCache();
        }
        return sInstance;
    }

    public void setmPpHome(boolean ppHome) {
        mPpHome = ppHome;
    }
}
