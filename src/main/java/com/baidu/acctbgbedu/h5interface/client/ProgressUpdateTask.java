/*
 * Runnable that finishes a page load once the client's pageReady flag is set. It fills the
 * progress bar, records the load time, hides the loading views and resets the step counter, and
 * any exception is printed and ignored.
 */
package com.baidu.acctbgbedu.h5interface.client;

import android.webkit.WebView;

class ProgressUpdateTask implements Runnable {
   final YouZanWebViewClient outer;
   final WebView webView;

   ProgressUpdateTask(final YouZanWebViewClient outer, WebView webView) {
      this.outer = outer;
      this.webView = webView;
   }

   public void run() {
      try {
         if (this.outer.pageReady) {
            if (this.outer.showProgress && this.webView != null && this.outer.progressBar != null) {
               this.outer.setProgressPercent(100);
            }

            this.outer.endTime = System.currentTimeMillis();
            // This is whole seconds elapsed plus 2; for example, 3500 ms gives 3500 / 1000 = 3,
            // then 5.
            int sec = (int)(this.outer.endTime - this.outer.startTime) / 1000 + 2;
            this.outer.loadSeconds = sec;
            this.outer.pageReady = true;
            this.outer.hideViews();
            this.outer.progressStep = 0;
         }
      } catch (Exception e) {
         e.printStackTrace();
      }
   }
}
