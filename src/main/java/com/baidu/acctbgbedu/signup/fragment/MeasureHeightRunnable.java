/*
 * Records the panel's laid-out height in the fragment so that a later show() can restore it.
 */
package com.baidu.acctbgbedu.signup.fragment;

class MeasureHeightRunnable implements Runnable {
    final BaseSignFragment fragment;

    MeasureHeightRunnable(BaseSignFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.rootHeight = fragment.rootView.getHeight();
    }
}
