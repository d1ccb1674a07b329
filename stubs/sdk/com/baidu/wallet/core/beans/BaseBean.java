// Stand-in for the wallet SDK's BaseBean: one request to the wallet server. The wallet's servers
// are not part of this build, so execBean answers every request, on the main thread, with a
// failure naming the missing server; a screen then shows its failed state.
package com.baidu.wallet.core.beans;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public abstract class BaseBean {

    /** Error code of a request that could not reach a server. */
    public static final int ERROR_NO_SERVER = -8;

    protected final Context mContext;

    protected IBeanResponseCallback mRspCallback;

    private boolean mDestroyed;

    protected BaseBean(Context context) {
        mContext = context;
    }

    public abstract int getBeanId();

    public void setResponseCallback(IBeanResponseCallback callback) {
        mRspCallback = callback;
    }

    public void execBean() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (!mDestroyed && mRspCallback != null) {
                    mRspCallback.handleFailure(getBeanId(), ERROR_NO_SERVER, "wallet server not available");
                }
            }
        });
    }

    public void destroyBean() {
        mDestroyed = true;
        mRspCallback = null;
    }
}
