/*
 * Applies a parsed domain list to the domain screen: hides the error and loading views, replaces
 * the contents of activity.domains and notifies the adapter. The whole update is skipped while
 * errorShowView is still unbound.
 */
package com.baidu.acctbgbedu.main.selectionoperation;

import android.view.View;

import com.baidu.acctbgbedu.main.info.DomainItem;

import java.util.ArrayList;
import java.util.List;

class DomainUpdateRunnable implements Runnable {

    final DomainActivity activity;
    final List items;

    DomainUpdateRunnable(DomainActivity activity, List items) {
        this.activity = activity;
        this.items = items;
    }

    @Override
    public void run() {
        if (activity.errorShowView != null) {
            activity.errorShowView.setVisibility(View.GONE);
            activity.loadingShowView.setVisibility(View.GONE);
            if (activity.domains == null) {
                activity.domains = new ArrayList<DomainItem>();
            }
            // Clearing and refilling keeps the existing list object instead of swapping in a new
            // one.
            activity.domains.clear();
            activity.domains.addAll(items);
            activity.domainAdapter.notifyDataSetChanged();
        }
    }
}
