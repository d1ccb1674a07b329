/*
 * Re-expands a collapsed panel by making it visible and setting its height back to the value
 * MeasureHeightRunnable recorded.
 */
package com.baidu.acctbgbedu.signup.fragment;

import android.view.View;
import android.view.ViewGroup;

class ShowViewRunnable implements Runnable {
    final BaseSignFragment fragment;

    ShowViewRunnable(BaseSignFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // Only a GONE panel is touched; if rootHeight was never recorded it is 0 and the panel
        // stays flat.
        if (fragment.rootView != null && fragment.rootView.getVisibility() == View.GONE) {
            fragment.rootView.setVisibility(View.VISIBLE);
            ViewGroup.LayoutParams params = fragment.rootView.getLayoutParams();
            params.height = fragment.rootHeight;
            fragment.rootView.setLayoutParams(params);
            fragment.rootView.invalidate();
        }
    }
}
