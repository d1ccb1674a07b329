/*
 * Tells the page that the Android back action happened by calling the fixed function
 * NA_FIRE_H5_150601 with the argument ANDROID_GO_BACK.
 */
package com.baidu.acctbgbedu.main.ui;

class GoBackJsTask implements Runnable {
    final SecondActivity activity;

    GoBackJsTask(SecondActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        String js = "javascript:" + "NA_FIRE_H5_150601" + "('" +
                "ANDROID_GO_BACK" + "');";
        // No call is made when the web view is null or destroyed.
        if (activity.webView != null && !activity.webView.isDestroyed()) {
            activity.webView.loadUrl(js);
        }
    }
}
