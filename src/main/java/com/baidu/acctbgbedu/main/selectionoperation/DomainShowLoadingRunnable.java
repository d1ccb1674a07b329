/*
 * Puts the domain screen into its error state, showing errorShowView and hiding loadingShowView.
 * It does nothing until errorShowView is bound. Any exception from the views is logged instead of
 * crashing.
 */
package com.baidu.acctbgbedu.main.selectionoperation;

import android.view.View;

class DomainShowLoadingRunnable implements Runnable {

    final DomainActivity activity;

    DomainShowLoadingRunnable(DomainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.errorShowView != null) {
            try {
                activity.errorShowView.setVisibility(View.VISIBLE);
                activity.loadingShowView.setVisibility(View.GONE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
};
