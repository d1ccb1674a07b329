// Stand-in for the wallet SDK's plug-in host: the Activity that runs the PluginBeanActivity named
// by EXTRA_PLUGIN_CLASS and passes it the life-cycle calls and the back key.
package com.baidu.wallet.core.plugins.pluginfake;

import android.app.Activity;
import android.os.Bundle;

public class PluginProxyActivity extends Activity {

    public static final String EXTRA_PLUGIN_CLASS = "plugin_class";

    private PluginBeanActivity mPlugin;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            mPlugin = (PluginBeanActivity) Class.forName(getIntent().getStringExtra(EXTRA_PLUGIN_CLASS))
                    .getDeclaredConstructor().newInstance();
        } catch (Exception e) {
            finish();
            return;
        }
        mPlugin.attach(this);
        mPlugin.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mPlugin != null) {
            mPlugin.onResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mPlugin != null) {
            mPlugin.onPause();
        }
    }

    @Override
    protected void onDestroy() {
        if (mPlugin != null) {
            mPlugin.onDestroy();
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        if (mPlugin == null || !mPlugin.onBackPressed()) {
            super.onBackPressed();
        }
    }
}
