// Stand-in for the wallet SDK's PluginBeanActivity: a plug-in screen that is no Activity of its
// own; PluginProxyActivity hosts it (mAct) and hands it its life-cycle calls and the back key.
package com.baidu.wallet.core.plugins.pluginfake;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.baidu.wallet.base.widget.BdActionBar;
import com.baidu.wallet.core.beans.IBeanResponseCallback;
import com.baidu.wallet.core.utils.GlobalUtils;
import com.baidu.wallet.core.utils.ResUtils;

public abstract class PluginBeanActivity implements IBeanResponseCallback {

    /** The host activity this screen runs in. */
    protected Activity mAct;

    void attach(Activity host) {
        mAct = host;
    }

    public void onCreate(Bundle savedInstanceState) {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }

    /** Returns true when the screen handled the back key itself. */
    public boolean onBackPressed() {
        return false;
    }

    public void setContentView(int layoutId) {
        mAct.setContentView(layoutId);
    }

    public View findViewById(int id) {
        return mAct.findViewById(id);
    }

    /** Titles the bar "bdactionbar" with the string named titleName; its back zone closes the host. */
    public void initHomeActionBar(String titleName) {
        BdActionBar bar = (BdActionBar) mAct.findViewById(ResUtils.id(mAct, "bdactionbar"));
        if (bar == null) {
            return;
        }
        bar.setTitle(ResUtils.getString(mAct, titleName));
        bar.setLeftZoneOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mAct.onBackPressed();
            }
        });
    }

    @Override
    public void handleFailure(int beanId, int errorCode, String errorMsg) {
        GlobalUtils.toast(mAct, errorMsg);
    }
}
