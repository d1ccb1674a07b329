/*
 * Base for a collapsible sign-in panel fragment: subclasses supply a layout and bind its views.
 * The base records the panel's height once it is laid out, collapses the panel with an animation
 * through hide() and restores it through show(). It relays panel events to an optional
 * SignCallback. Collapsing also stores today's day of month in SignStore.
 */
package com.baidu.acctbgbedu.signup.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.acctbgbedu.signup.data.SignStore;
import com.baidu.acctbgbedu.utils.AppHelper;

import java.util.Calendar;

public abstract class BaseSignFragment extends Fragment {
    protected abstract int getLayoutId();
    protected abstract void initView(View rootView);

    protected SignCallback callback ;
    View rootView;
    /**
     * Full panel height captured by MeasureHeightRunnable; ShowViewRunnable restores this value
     * after a collapse.
     */
    int rootHeight;

    protected void reportEvent(Object... params) {
    }

    /**
     * 在给定的根视图中查找子视图
     */
    protected <V extends View> V findView(View rootView, int id) {
        // Unchecked cast: a mismatched view type surfaces as a ClassCastException where the result
        // is assigned.
        return (V)rootView.findViewById(id);
    }

    public void setCallback(SignCallback callback) {
        this.callback = callback;
    }

    /**
     * 收起签到框
     */
    public void hide() {
        // Before onCreateView runs there is no view to collapse, so the call is ignored.
        if (rootView != null) {
            rootView.post(new CollapseRunnable(this));
        }
    }

    /**
     * 展示签到框
     */
    public void show() {
        AppHelper.postToMain(new ShowViewRunnable(this));
    }


    public void notifySignIn() {
        if (this.callback != null) {
            this.callback.onSignIn();
        }
    }

    public void notifyClose() {
        if (this.callback != null) {
            this.callback.onClose();
        }
    }

    public void notifyRetry() {
        if (this.callback != null) {
            this.callback.onRetry();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(getLayoutId(), null);
        initView(rootView);
        // The height is still 0 right after inflation, so the read is posted to run later on the
        // view's queue.
        rootView.post(new MeasureHeightRunnable(this));
        return rootView;
    }

    final void saveCurrentDay() {
        if (getActivity() != null) {
            // Only the day of month is kept, e.g. 14 for any date falling on the 14th.
            int calendarDay= Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
            SignStore.getInstance(getActivity()).setDay(calendarDay).saveToPrefs(getActivity());
        }
    }
}
