// Stand-in for the common base library's BaseActivity: onCreate shows getLayoutId(), then calls
// initViews() and initData(); tracks whether the screen is in the foreground.
package com.baidu.commonx.base.app;

import android.support.v4.app.FragmentActivity;
import android.os.Bundle;

public class BaseActivity extends FragmentActivity {

    private boolean foreground = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int layoutId = getLayoutId();
        // 0 means the subclass sets its own content view.
        if (layoutId != 0) {
            setContentView(layoutId);
        }
        initViews();
        initData();
    }

    protected int getLayoutId() {
        return 0;
    }

    protected void initViews() {
    }

    protected void initData() {
    }

    @Override
    protected void onResume() {
        super.onResume();
        foreground = true;
    }

    @Override
    protected void onPause() {
        foreground = false;
        super.onPause();
    }

    protected boolean isForeground() {
        return foreground;
    }

    /** A dialog may be shown only while this screen is in front and not finishing. */
    protected boolean canShowDialog() {
        return foreground && !isFinishing();
    }
}
