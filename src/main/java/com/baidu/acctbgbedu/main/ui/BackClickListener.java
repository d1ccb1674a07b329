/*
 * Click handler that closes the owning activity by calling finish, whatever view was clicked.
 */
package com.baidu.acctbgbedu.main.ui;

import android.view.View;
import android.view.View.OnClickListener;

final class BackClickListener implements OnClickListener {
    final SecondPageActivity activity;

    BackClickListener(SecondPageActivity secondPageActivity) {
        activity = secondPageActivity;
    }

    public void onClick(View view) {
        activity.finish();
    }
}
