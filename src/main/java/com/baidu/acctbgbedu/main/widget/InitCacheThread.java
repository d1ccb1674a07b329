/*
 * Runs on its own thread. It builds a File for MineFragment.cacheDir, then passes the owner's
 * activity and c_2.a(activity, cacheDir) to a_2.a.
 */
package com.baidu.acctbgbedu.main.widget;

import com.baidu.commonx.base.bitmap.c_2;

import java.io.File;

class InitCacheThread extends Thread {
    final MineFragment owner;

    InitCacheThread(MineFragment fragment) {
        owner = fragment;
    }

    @Override
    public void run() {
        File file = new File(MineFragment.cacheDir);
        // directory creation is switched off
        if (false && !file.exists()) {
            file.mkdirs();
        }

        // Both calls read getActivity, which returns null once the fragment is detached from its
        // activity.
        com.baidu.commonx.base.a_2.a(owner.getActivity(), c_2.a(owner.getActivity(), MineFragment.cacheDir));
    }
}
