/*
 * Forwards adapter data-set notifications to the wheel: a change invalidates it with false, and an
 * invalidation with true.
 */
package com.baidu.acctbgbedu.widget.spinnerwheel.view;

import android.database.DataSetObserver;

class WheelDataObserver extends DataSetObserver {

    final WheelView view;

    WheelDataObserver(WheelView view) {
        this.view = view;
    }

    public void onChanged() {
        view.invalidateWheel(false);
    }

    public void onInvalidated() {
        view.invalidateWheel(true);
    }
}

;
