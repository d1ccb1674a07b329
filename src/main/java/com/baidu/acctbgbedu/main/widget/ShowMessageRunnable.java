/*
 * Replaces the login prompt with the name text showing the given value, only while the fragment is
 * attached and the prompt exists. A null value shows as null.
 */
package com.baidu.acctbgbedu.main.widget;

import android.view.View;

class ShowMessageRunnable implements Runnable {
    final MineFragment owner;
    final String message;

    ShowMessageRunnable(MineFragment fragment, String name) {
        owner = fragment;
        message = name;
    }

    @Override
    public void run() {
        if (owner.getActivity() != null && owner.loginPrompt != null) {
            owner.loginPrompt.setVisibility(View.GONE);
            owner.nameText.setVisibility(View.VISIBLE);
            owner.nameText.setText("" + message);
        }
    }
}
