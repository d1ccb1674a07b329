/*
 * Fragment for the no-history sign state. initView looks up the close and sign views, attaches
 * their click handlers and then hides the fragment, so it stays hidden until show is called.
 */
package com.baidu.acctbgbedu.signup.signstate;

import android.view.View;

import com.baidu.acctbgbedu.R;
import com.baidu.acctbgbedu.signup.fragment.BaseSignFragment;

public class SignStateNoHistoryFragment extends BaseSignFragment {

    private View closeView;
    private View signView;
    
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_sign_state_nohistory;
    }

    @Override
    protected void initView(View parent) {
        closeView = findView(parent, R.id.fssn_close_image);
        signView = findView(parent, R.id.fssn_sign_view);
        closeView.setOnClickListener(new NoHistoryCloseClickListener(this));
        signView.setOnClickListener(new NoHistorySignClickListener(this));
        hide();
    }
}
