/*
 * Hides the domain error view and shows the loading view, the state for a fresh request.
 * Exceptions, such as from a view not yet bound, are only logged.
 */
package com.baidu.acctbgbedu.main.selectionoperation;

import android.view.View;

class DomainShowErrorRunnable implements Runnable {

    final DomainActivity activity;

    DomainShowErrorRunnable(DomainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {

            activity.errorShowView.setVisibility(View.GONE);
            activity.loadingShowView.setVisibility(View.VISIBLE);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
};
