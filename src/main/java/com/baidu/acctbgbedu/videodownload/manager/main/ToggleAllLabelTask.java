/*
 * Sets the bottom batch button label from the paused flag, then refreshes the list adapter.
 */
package com.baidu.acctbgbedu.videodownload.manager.main;

/**
 *  1、批量开始/暂停按钮的状态 2、通知列表刷新
 *
 */
class ToggleAllLabelTask implements Runnable {
    final CacheDoingFragment fragment;
    final boolean paused;

    ToggleAllLabelTask(CacheDoingFragment f, boolean isPaused) {
        fragment = f;
        paused = isPaused;
    }

    @Override
    public void run() {
        // paused true shows "全部暂停" and false shows "全部开始".
        if (paused) {
            fragment.bottomText.setText("全部暂停");
        } else {
            fragment.bottomText.setText("全部开始");
        }
        // An empty list always shows "全部开始", overriding the flag.
        if (fragment.items.size() == 0) {
            fragment.bottomText.setText("全部开始");
        }
        // 刷新列表
        if (fragment.adapter != null) {
            fragment.adapter.notifyDataSetChanged();
        }
    }
}
