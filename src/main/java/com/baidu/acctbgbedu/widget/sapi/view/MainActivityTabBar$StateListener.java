package com.baidu.acctbgbedu.widget.sapi.view;

/**
 * index is 0 to 3 in tab order. Called only when the selected tab actually changes.
 */
public interface MainActivityTabBar$StateListener {
        void onTabChanged(int index);
    }
