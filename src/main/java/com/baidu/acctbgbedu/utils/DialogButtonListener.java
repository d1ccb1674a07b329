/*
 * Wraps the loading button's listener: a click starts the dialog's delayed dismiss, then calls the
 * wrapped listener, if there is one, with a null view.
 */
package com.baidu.acctbgbedu.utils;

import android.view.View;

class DialogButtonListener implements View.OnClickListener {
  final LoadingDialog dialog;
  final View.OnClickListener clickListener;

  DialogButtonListener(final LoadingDialog dialog, final View.OnClickListener listener) {
    this.dialog = dialog;
    this.clickListener = listener;
  }

  @Override
  public void onClick(View v) {
    dialog.dismiss();
    if (clickListener != null) {
      clickListener.onClick(null);
    }
  }
}
