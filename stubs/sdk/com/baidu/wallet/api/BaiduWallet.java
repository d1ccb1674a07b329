// Stand-in for the wallet SDK's entry BaiduWallet: keeps the host's IWalletListener and answers the
// login questions through it (login requests and wallet errors go to it too); bank-card binding is
// not rebuilt and answers failure; startWallet runs the wallet home in the plug-in host.
package com.baidu.wallet.api;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;

import com.baidu.android.pay.BindBack;
import com.baidu.wallet.core.plugins.pluginfake.PluginProxyActivity;
import com.baidu.wallet.core.utils.LogUtil;

import java.util.Map;

public class BaiduWallet {

    /** The wallet home screen of the plug-in, run by PluginProxyActivity when the host declares it. */
    private static final String HOME_ACTIVITY = "com.baidu.home.WalletHomeActivityNew";

    private static BaiduWallet sInstance;

    private IWalletListener mListener;

    private Context mContext;

    public static synchronized BaiduWallet getInstance() {
        if (sInstance == null) {
            sInstance = new BaiduWallet();
        }
        return sInstance;
    }

    public void initWallet(IWalletListener listener, Context context) {
        mListener = listener;
        mContext = context.getApplicationContext();
    }

    public boolean isLogin() {
        return mListener != null && mListener.isLogin();
    }

    public int getLoginType() {
        return mListener != null ? mListener.getLoginType() : 0;
    }

    public String getLoginToken() {
        return mListener != null ? mListener.getLoginToken() : "";
    }

    /** Hands the wallet's login request to the host's login bridge. */
    public void login(ILoginBackListener listener) {
        if (mListener != null) {
            mListener.login(listener);
        } else if (listener != null) {
            listener.onFail(-1, "no login bridge");
        }
    }

    /** Tells the host of a wallet error (5003: the login was lost). */
    public void handlerWalletError(int error) {
        if (mListener != null) {
            mListener.handlerWalletError(error);
        }
    }

    public void startWallet(Context context) {
        Intent intent = new Intent(context, PluginProxyActivity.class)
                .putExtra(PluginProxyActivity.EXTRA_PLUGIN_CLASS, HOME_ACTIVITY);
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            LogUtil.d("startWallet: no wallet home declared");
        }
    }

    public void doBind(Context context, BindBack bindBack, Map orderInfo) {
        // Binding a bank card needs the wallet's servers, which this build has none of.
        LogUtil.d("doBind: bank card binding is not available");
        if (bindBack != null) {
            bindBack.onBindResult(BindBack.BIND_FAILED, "bank card binding is not available");
        }
    }
}
