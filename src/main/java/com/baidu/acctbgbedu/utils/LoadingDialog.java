/*
 * Shows a non-cancelable loading view whose button runs a caller's listener, and defers both
 * showing and dismissing through TaskExecutor. The public methods only post runnables, and the
 * package-private showLoadingView and dismissNow do the work when those runnables run.
 */
package com.baidu.acctbgbedu.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.acctbgbedu.R;

public class LoadingDialog extends AlertDialog implements LoadingDialogApi {
  /**
   * A value of 1 selects the full-screen layout; any other value, including the default 0, selects
   * the normal one.
   */
  private int layoutMode;

  public LoadingDialog(final Activity context) {
    this(context, 0);
  }

  public LoadingDialog(final Activity context, int layoutMode) {
    super(context, R.style.AskDialog);
    this.layoutMode = layoutMode;
  }

  /**
   * Calls super.dismiss directly, because the overridden dismiss would only post another delayed
   * runnable.
   */
  final void dismissNow() {
    if (isShowing())
      super.dismiss();
  }

  final void showLoadingView(final View.OnClickListener l) {
    if (!isShowing()) {
      // The dialog is shown before its content view is set; the isShowing check makes a repeat
      // call do nothing until the dialog is dismissed.
      super.show();
      View inflate;
      if (layoutMode == 1) {
        inflate = AppHelper.inflateLayout(R.layout.big_commom_loading_button);
        this.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
      } else {
        inflate = AppHelper.inflateLayout(R.layout.commom_loading_button);
      }
      AppHelper.<View>findView(inflate, R.id.commom_loading_button).setOnClickListener(new DialogButtonListener(this, l));
      this.setContentView(inflate);
      this.setCancelable(false);
      this.setCanceledOnTouchOutside(false);
    }
  }

  @Override
  public void showWithListener(final View.OnClickListener l) {
    AppHelper.postToMain(new ShowLoadingRunnable(this, l));
  }

  @Override
  public void dismiss() {
    // Each call only schedules a DismissRunnable 500 ms later, so the dialog stays visible until
    // then.
    AppHelper.postToMainDelayed(new DismissRunnable(this), 500);
  }
}
