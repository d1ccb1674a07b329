/*
 * Click handler that ends the owning activity through finish; the clicked view is ignored.
 */
package com.baidu.acctbgbedu.main.ui;

import android.view.View;
import android.view.View.OnClickListener;

final class CloseClickListener implements OnClickListener {
    final SecondPageActivity activity;

    CloseClickListener(SecondPageActivity secondPageActivity) {
        activity = secondPageActivity;
    }

    public void onClick(View view) {
        activity.finish();
    }
}
