/*
 * Loads a URL into the activity's web view only while activity.activity is on top of
 * ActivityStackManager's stack and the web view is not destroyed.
 */
package com.baidu.acctbgbedu.main.ui;

class LoadUrlIfLoggedInTask implements Runnable {
    final SecondActivity activity;
    final String url;

    LoadUrlIfLoggedInTask(SecondActivity activity, String url) {
        this.activity = activity;
        this.url = url;
    }

    @Override
    public void run() {
        if (activity.webView != null && activity.activity != null) {
            // If another activity is on top, the URL is dropped, not queued for later.
            if (!ActivityStackManager.getInstance().isTopActivity(activity.activity)) {
                return;
            }
            if (!activity.webView.isDestroyed()) {
                activity.webView.loadUrl(url);
            }
        }
    }
}
