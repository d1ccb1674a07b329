/*
 * Sets the fragment's list left offset to the screen width minus the swipe-delete width; for
 * example, 1080 - 240 gives 840 pixels.
 */
package com.baidu.acctbgbedu.videodownload.manager.main;

import com.baidu.acctbgbedu.R;
import com.baidu.commonx.reader.util.DisplayUtil;

class SwipeOffsetRunnable implements Runnable {
    final CacheDoingFragment fragment;

    SwipeOffsetRunnable(CacheDoingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // The isAdded check skips the work once the fragment is detached, when getActivity and
        // getResources can no longer be used.
        if (fragment.isAdded()) {
            fragment.listView.setOffsetLeft(DisplayUtil.getScreenWidth(fragment.getActivity()) - fragment.getResources().getDimensionPixelOffset(R.dimen.swipe_delete_width));
        }
    }
}
