/*
 * A row's list position and view, ordered by descending position.
 */
package com.baidu.acctbgbedu.download.view.utils;

import android.view.View;

class SwipeRowItem implements Comparable<SwipeRowItem> {
    public View view;
    public int position;

    final SwipeListViewTouchListener owner;

    public SwipeRowItem(SwipeListViewTouchListener swipeListViewTouchListener, int _position, View _view) {
        owner = swipeListViewTouchListener;
        position = _position;
        view = _view;
    }

    /**
     * Returns the other position minus this one. For example, this 3 against another 5 gives 2, so
     * the higher position sorts first.
     */
    public int compareByPosition(SwipeRowItem swipeRowItem) {
        //位置越大越靠前
        return swipeRowItem.position - position;
    }

    @Override
    public int compareTo(SwipeRowItem another) {
        return compareByPosition(another);
    }
}
