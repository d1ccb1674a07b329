/*
 * Posted by LoadingDialog.showWithListener; it closes any showing dialog first, so the isShowing
 * check in showLoadingView passes and the view is rebuilt with the new listener.
 */
package com.baidu.acctbgbedu.utils;

import android.view.View;

class ShowLoadingRunnable implements Runnable {
  final LoadingDialog dialog;
  final View.OnClickListener clickListener;

  ShowLoadingRunnable(final LoadingDialog dialog, final View.OnClickListener listener) {
    this.dialog = dialog;
    this.clickListener = listener;
  }

  @Override
  public void run() {
    try {
      dialog.dismissNow();
    } catch (final Throwable ignore) {
    }
    try {
      dialog.showLoadingView(clickListener);
    } catch (final Exception e) {
      e.printStackTrace();
    }
  }
}
