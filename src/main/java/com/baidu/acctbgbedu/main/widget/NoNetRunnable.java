/*
 * Shows a short no-network toast on behalf of the LoadSetRunnable that posted it, reaching the
 * course list fragment through that owner.
 */
package com.baidu.acctbgbedu.main.widget;

import android.widget.Toast;

import com.baidu.acctbgbedu.R;
import com.baidu.acctbgbedu.utils.AppHelper;
import com.baidu.acctbgbedu.utils.ToastUtils;

/**
 * No Net runnable
 */
class NoNetRunnable implements Runnable {
    /**
     * The runnable that posted this one
     */
    private final LoadSetRunnable owner;

    NoNetRunnable(LoadSetRunnable owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // The toast is skipped once the fragment has no activity, so a load that ends after the
        // screen is gone shows nothing.
        if (owner.fragment.getActivity() != null) {
            ToastUtils.makeResourceToast(AppHelper.getAppContext(), R.string.no_net,
                    Toast.LENGTH_SHORT).show();
        }
    }
}
