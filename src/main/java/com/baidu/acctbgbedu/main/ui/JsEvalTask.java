package com.baidu.acctbgbedu.main.ui;

class JsEvalTask implements Runnable{
    final String callbackName;
    final String param1;
    final String param2;
    final MainActivity activity;
    JsEvalTask(MainActivity activity,String callbackName, String param1, String param2){
        this.activity = activity;
        this.callbackName = callbackName;
        this.param1 = param1;
        this.param2 = param2;
    }
    @Override
    public void run() {

        String url = "javascript:" + callbackName + "('" + param1
                + "','" + param2 + "');";

        if (activity.webView != null && !activity.webView.isDestroyed()) {
            activity.webView.loadUrl(url);
        }
    }
}
