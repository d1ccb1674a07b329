/*
 * Posted by LoadingDialog.dismiss; it closes the dialog if it is showing and prints any exception
 * instead of throwing it.
 */
package com.baidu.acctbgbedu.utils;

class DismissRunnable implements Runnable {
  final LoadingDialog dialog;

  DismissRunnable(final LoadingDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public void run() {
    try {
      dialog.dismissNow();
    } catch (final Exception e) {
      e.printStackTrace();
    }
  }
}
