/*
 * Connects the swipe list's callbacks to CacheClassActivity. Tapping a row's back view asks the
 * activity to prompt for deleting that row, and opening or closing a row calls autoToggle with
 * true or false. The other callbacks have empty bodies, and onChangeSwipeMode returns -1 for every
 * position.
 */
package com.baidu.acctbgbedu.videodownload.manager.main;

import com.baidu.acctbgbedu.download.view.utils.SwipeListViewListener;

class SwipeListener implements SwipeListViewListener {
    final CacheClassActivity activity;

    SwipeListener(CacheClassActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClickFrontView(int position) {

    }

    @Override
    public void onClickBackView(int position) {
        this.activity.promptDeleteItem(position);
    }

    @Override
    public void onOpened(int position, boolean toRight) {
        // Only the open or closed state is passed on; the activity does not learn which row
        // changed or in which direction.
        this.activity.autoToggle(true);
    }

    @Override
    public void onClosed(int position, boolean toRight) {
        this.activity.autoToggle(false);
    }

    @Override
    public void onStartOpen(int position, int offset, boolean toRight) {

    }

    @Override
    public void onStartClose(int position, boolean toRight) {
    }

    @Override
    public void onDismiss(int[] opPositions) {

    }

    @Override
    public void onChoiceChanged(int position, boolean toRight) {

    }

    @Override
    public void onListChanged() {

    }

    @Override
    public void onChoiceStarted() {

    }

    @Override
    public void onChoiceEnded() {
    }

    @Override
    public void onMove(int position, float offset) {
    }

    @Override
    public int onChangeSwipeMode(int position) {
        return -1;
    }

    @Override
    public void onFirstListItem() {
    }

    @Override
    public void onLastListItem() {
    }
}
