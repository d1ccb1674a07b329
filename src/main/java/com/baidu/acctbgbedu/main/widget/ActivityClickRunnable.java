/*
 * Forwards a tab click from the mine fragment to the hosting main activity when run, passing on
 * the tab index and click listener it was built with.
 */
package com.baidu.acctbgbedu.main.widget;

import android.view.View;

import com.baidu.acctbgbedu.main.ui.MainActivity;

/**
 * MainActivity tab click.
 */

class ActivityClickRunnable implements Runnable {
    /**
     * The fragment
     */
    private final MineFragment fragment;
    /**
     * The index
     */
    private final int index;
    /**
     * ClickListener
     */
    private final View.OnClickListener listener;

    ActivityClickRunnable(MineFragment fragment, int index, View.OnClickListener listener) {
        this.fragment = fragment;
        this.index = index;
        this.listener = listener;
    }

    @Override
    public void run() {
        // The activity is read again each time this runs, so a detached fragment or a host that is
        // not MainActivity makes the call a no-op.
        if (fragment.getActivity() != null &&
                fragment.getActivity() instanceof MainActivity) {
            ((MainActivity) fragment.getActivity()).postTabClick(index, listener);
        }
    }
}
