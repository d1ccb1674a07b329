/*
 * Lets callers show the loading dialog with a button listener and dismiss it.
 */
package com.baidu.acctbgbedu.utils;

import android.view.View;

public interface LoadingDialogApi {
  void showWithListener(final View.OnClickListener l);

  void dismiss();
}
