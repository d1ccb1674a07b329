/*
 * Runnable that shows the client's error view filled with the app background colour and clears
 * pageReady, so a ProgressUpdateTask run after it skips its completion work.
 */
package com.baidu.acctbgbedu.h5interface.client;

import android.view.View;

import com.baidu.acctbgbedu.R;

class ShowBackgroundTask implements Runnable {
   final YouZanWebViewClient outer;

   ShowBackgroundTask(final YouZanWebViewClient outer) {
      this.outer = outer;
   }

   public void run() {
      if (outer.errorView != null) {
         outer.errorView.setVisibility(View.VISIBLE);
         outer.errorView.setBackgroundColor(
               this.outer.activity.getResources().getColor(R.color.background_color));
      }

      outer.pageReady = false;
   }
}
