/*
 * Runnable that hides the owning web view client's loading, error, icon, title, percent and
 * progress views, skipping any that are null. It changes views held in the client's fields, so it
 * must run on the UI thread that owns them.
 */
package com.baidu.acctbgbedu.h5interface.client;

import android.view.View;

class HideViewsTask implements Runnable {
   final YouZanWebViewClient outer;

   HideViewsTask(YouZanWebViewClient outer) {
      super();
      this.outer = outer;
   }

   public void run() {
      if (outer.loadingBar != null && outer.loadingLayout != null) {
         outer.loadingLayout.setVisibility(View.GONE);
         outer.loadingBar.setVisibility(View.GONE);
      }

      if (outer.loadingLayout != null) {
         outer.loadingLayout.setVisibility(View.GONE);
      }

      if (outer.errorLayout != null) {
         outer.errorLayout.setVisibility(View.GONE);
      }

      if (outer.iconView != null) {
         outer.iconView.setVisibility(View.GONE);
      }

      if (outer.titleView != null) {
         outer.titleView.setVisibility(View.GONE);
      }

      if (outer.percentView != null) {
         outer.percentView.setVisibility(View.GONE);
      }

      if (outer.progressBar != null) {
         // The progress value is reset to 0 before the bar is hidden, so the next load starts from
         // an empty bar.
         outer.setProgressPercent(0);
         outer.progressBar.setVisibility(View.GONE);
      }

   }
}
