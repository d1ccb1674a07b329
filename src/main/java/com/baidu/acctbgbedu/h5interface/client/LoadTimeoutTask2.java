/*
 * Timer task that gives up on a page load. For a non-null web view it shows the client's error
 * page for the stored URL, hides the loading views, then stops the client's shared timeout timer.
 */
package com.baidu.acctbgbedu.h5interface.client;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.webkit.WebView;

import java.util.TimerTask;

class LoadTimeoutTask2 extends TimerTask {
   final WebView webView;
   final String url;
   final YouZanWebViewClient outer;

   LoadTimeoutTask2(final YouZanWebViewClient outer, WebView webView, String url) {
      super();
      this.outer = outer;
      this.webView = webView;
      this.url = url;
   }

   public void run() {
      if (this.webView != null) {
         Message message = new Message();
         message.what = 1;
         if (outer.handler == null) {
            outer.handler = new Handler(Looper.getMainLooper());
         }

         if (this.webView != null) {
            outer.showErrorPage(this.url);
         }

         outer.hideViews();
         // Cancelling, purging and nulling the shared timer keeps any further timeout task from
         // firing for this load.
         if (outer.timeoutTimer != null) {
            outer.timeoutTimer.cancel();
            outer.timeoutTimer.purge();
            outer.timeoutTimer = null;
         }
      }
   }
}
