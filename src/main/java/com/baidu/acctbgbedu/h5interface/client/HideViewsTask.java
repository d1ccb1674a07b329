package com.baidu.acctbgbedu.h5interface.client;

class HideViewsTask implements Runnable {
   final YouZanWebViewClient outer;

   HideViewsTask(YouZanWebViewClient outer) {
      super();
      this.outer = outer;
   }

   public void run() {
      if (outer.loadingBar != null && outer.loadingLayout != null) {
         outer.loadingLayout.setVisibility(8);
         outer.loadingBar.setVisibility(8);
      }

      if (outer.loadingLayout != null) {
         outer.loadingLayout.setVisibility(8);
      }

      if (outer.errorLayout != null) {
         outer.errorLayout.setVisibility(8);
      }

      if (outer.iconView != null) {
         outer.iconView.setVisibility(8);
      }

      if (outer.titleView != null) {
         outer.titleView.setVisibility(8);
      }

      if (outer.percentView != null) {
         outer.percentView.setVisibility(8);
      }

      if (outer.progressBar != null) {
         outer.setProgressPercent(0);
         outer.progressBar.setVisibility(8);
      }

   }
}
