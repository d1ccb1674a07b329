/*
 * Bar of four tabs whose inflated children are kept in a list, with positions 0 to 3 for login,
 * register, account management and portrait. One tab is selected at a time. Clicks and
 * setCurrentTab both deselect the current tab, select the new one and notify the StateListener,
 * and both do nothing when the index is unchanged. The first tab is selected at creation without
 * any callback.
 */
package com.baidu.acctbgbedu.widget.sapi.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.baidu.acctbgbedu.R;

import java.util.ArrayList;
import java.util.List;

public class MainActivityTabBar extends LinearLayout implements View.OnClickListener {


    private List<TabItem> tabs;
    private int currentTab = 0;

    public MainActivityTabBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initTabs();
    }

    private void initTabs() {
        LayoutInflater.from(getContext()).inflate(R.layout.layout_main_tabbar, this);
        // The order of the adds fixes the index each tab has in onClick, setCurrentTab and
        // onTabChanged.
        tabs = new ArrayList<TabItem>(4);
        tabs.add((TabItem) findViewById(R.id.sapi_tab_bar_item_login));
        tabs.add((TabItem) findViewById(R.id.sapi_tab_bar_item_register));
        tabs.add((TabItem) findViewById(R.id.sapi_tab_bar_item_account_mgr));
        tabs.add((TabItem) findViewById(R.id.sapi_tab_bar_item_portrait));
        for (TabItem item : tabs) {
            item.setOnClickListener(this);
        }
        currentTab = 0;
        tabs.get(currentTab).select();
    }

    @Override
    public void onClick(View v) {
        int newTab;
        switch (v.getId()) {
            case R.id.sapi_tab_bar_item_login:
                newTab = 0;
                break;
            case R.id.sapi_tab_bar_item_register:
                newTab = 1;
                break;
            case R.id.sapi_tab_bar_item_account_mgr:
                newTab = 2;
                break;
            case R.id.sapi_tab_bar_item_portrait:
                newTab = 3;
                break;
            default:
                // Any view other than the four tabs maps to tab 0.
                newTab = 0;
        }

        if (newTab != currentTab) {
            tabs.get(currentTab).deselect();
            tabs.get(newTab).select();
            currentTab = newTab;

            // The listener is told only after the selection and currentTab have been updated.
            if (stateListener != null) {
                stateListener.onTabChanged(currentTab);
            }
        }
    }

    /**
     * index must lie between 0 and 3, or tabs.get throws IndexOutOfBoundsException.
     */
    public void setCurrentTab(int index) {
        if (index != currentTab) {
            tabs.get(currentTab).deselect();
            tabs.get(index).select();
            currentTab = index;

            if (stateListener != null) {
                stateListener.onTabChanged(currentTab);
            }
        }
    }

    public void setListener(StateListener listener) {
        this.stateListener = listener;
    }

    /**
     * Optional; while it is null, tab changes are not reported.
     */
    private StateListener stateListener;

    public interface StateListener {
        void onTabChanged(int index);
    }
}
