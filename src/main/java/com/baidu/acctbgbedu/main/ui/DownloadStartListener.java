/*
 * WebView download hook that sends every download link in SecondActivity to openBrowser.
 */
package com.baidu.acctbgbedu.main.ui;

import android.webkit.DownloadListener;

/**
 * A download link in the page opens in the browser.
 */
class DownloadStartListener implements DownloadListener {
    final SecondActivity activity;

    DownloadStartListener(SecondActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype,
            long contentLength) {
        // Only the URL is used; the user agent, disposition, MIME type and length are ignored.
        activity.openBrowser(url);
    }
}
