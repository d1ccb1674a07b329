/*
 * Fragment for the plain no-history state, using the same layout and view ids as
 * SignStateNoHistoryFragment. It wires the close and sign handlers but does not hide itself in
 * initView.
 */
package com.baidu.acctbgbedu.signup.signstate;

import android.view.View;

import com.baidu.acctbgbedu.R;
import com.baidu.acctbgbedu.signup.fragment.BaseSignFragment;

public class SignStateNoHistoryPlainFragment extends BaseSignFragment {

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
        closeView.setOnClickListener(new NoHistoryPlainCloseClickListener(this));
        signView.setOnClickListener(new NoHistoryPlainSignClickListener(this));
    }
}
