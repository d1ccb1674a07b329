/*
 * Runnable that loads a URL into the activity's web view. It does so only when the web view and
 * host activity exist, the host is the top activity on the stack, and the web view is not
 * destroyed.
 */
package com.baidu.acctbgbedu.main.ui;

class WebLoadTask implements Runnable {
    final String url;
    final MainActivity activity;
    WebLoadTask(MainActivity activity, String url){
        this.activity = activity;
        this.url = url;
    }
    @Override
    public void run() {

        if (activity.webView != null && activity.hostActivity != null
                //只有当前正在上面显示才执行
                && ActivityStackManager.getInstance().isTopActivity(activity.hostActivity) &&
                !activity.webView.isDestroyed()) {
            activity.webView.loadUrl(url);
        }
    }
}
