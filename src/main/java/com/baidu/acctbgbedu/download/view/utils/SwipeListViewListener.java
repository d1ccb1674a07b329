/*
 * Callback contract that a SwipeListView forwards row events to; every method must be implemented,
 * positions are adapter positions and booleans give the direction. onChangeSwipeMode is the only
 * method whose return value the list uses, to override the swipe mode of a single row during a
 * drag.
 */
package com.baidu.acctbgbedu.download.view.utils;

/**
 * Events of a SwipeListView row: opening and closing by a swipe, clicks on its front and back
 * views, dismissals and list edges.
 */
public interface SwipeListViewListener {

    void onOpened(int position, boolean toRight);

    void onClosed(int position, boolean fromRight);

    void onListChanged();

    void onMove(int position, float x);

    void onStartOpen(int position, int action, boolean right);

    void onStartClose(int position, boolean right);

    void onClickFrontView(int position);

    void onClickBackView(int position);

    void onDismiss(int[] reverseSortedPositions);

    /**
     * Returns the swipe mode for this row, or -1 to keep the list's own.
     */
    int onChangeSwipeMode(int position);

    void onChoiceChanged(int position, boolean selected);

    void onChoiceStarted();

    void onChoiceEnded();

    void onFirstListItem();

    void onLastListItem();
}
