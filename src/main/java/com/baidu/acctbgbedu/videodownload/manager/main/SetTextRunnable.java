/*
 * A UI step that, when run, writes the text given at construction into activity.addlShowText.
 */
package com.baidu.acctbgbedu.videodownload.manager.main;

class SetTextRunnable implements Runnable {

    final CacheClassActivity activity;

    final String text;

    SetTextRunnable(CacheClassActivity paramActivity, String paramString) {
        activity = paramActivity;
        text = paramString;
    }

    /**
     * 更新UI操作
     *
     */
    @Override
    public void run() {
        activity.addlShowText.setText(text);
    }
}
