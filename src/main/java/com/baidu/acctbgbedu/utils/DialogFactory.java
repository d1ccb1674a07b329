/*
 * Builds LoadingDialog instances typed as LoadingDialogApi; a layoutId of 1 selects the
 * full-screen loading layout.
 */
package com.baidu.acctbgbedu.utils;

import android.app.Activity;

public final class DialogFactory {
  public static LoadingDialogApi createDialog(final Activity activity) {
    return new LoadingDialog(activity);
  }

  public static LoadingDialogApi createDialog(final Activity activity, int layoutId) {
    return new LoadingDialog(activity, layoutId);
  }
}
