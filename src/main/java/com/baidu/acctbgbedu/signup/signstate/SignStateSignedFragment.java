/*
 * Fragment for the already-signed state, showing consecutive days and an excite tip. initView
 * binds the views, attaches close and sign handlers, then passes any stored arguments to
 * reportEvent. reportEvent posts a SignedUpdateRunnable through AppHelper.postToMain, which
 * reaches the private updateText via dispatchUpdateText. Unlike the other states, reportEvent is
 * public here.
 */
package com.baidu.acctbgbedu.signup.signstate;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.baidu.acctbgbedu.R;
import com.baidu.acctbgbedu.signup.fragment.BaseSignFragment;
import com.baidu.acctbgbedu.utils.AppHelper;

public class SignStateSignedFragment extends BaseSignFragment {

    private View closeView;
    private View signView;
    private TextView exciteText;
    private TextView signedInfoText;
    
    // Lets the update runnable reach the private updateText
    static void dispatchUpdateText(SignStateSignedFragment fragment, Object[] objArray) {
        fragment.updateText(objArray);
    }
    
    /**
     * Needs at least two values, read as days then excite tip; anything shorter leaves the views
     * unchanged.
     */
    private void updateText(Object... objArray) {
        if (objArray != null && objArray.length >= 2 && signView != null && exciteText != null) {
            final String continusDays = "" + objArray[0];
            final String exciteTip = "" + objArray[1];
            signedInfoText.setText(continusDays);
            exciteText.setText(exciteTip);
        }
    }
    
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_sign_state_history_signed;
    }

    @Override
    protected void initView(View parent) {
        closeView = findView(parent, R.id.fsshs_close_image);
        signView = findView(parent, R.id.fsshs_sign_view);
        exciteText = (TextView)findView(parent, R.id.fsshs_excite_text);
        signedInfoText = (TextView)findView(parent, R.id.fsshs_signed_info_text_view);
        closeView.setOnClickListener(new SignedCloseClickListener(this));
        signView.setOnClickListener(new SignedSignClickListener(this));
        // The arguments come from SignStateFragmentFactory.createSignedFragment, under the same
        // two keys.
        Bundle bundle = getArguments();
        if (bundle != null) {
            reportEvent(bundle.getString("params_continus_days"), bundle.getString("params_excite_tip"));
        }
    }

    @Override
    public void reportEvent(Object... objArray) {
        AppHelper.postToMain(new SignedUpdateRunnable(this, objArray));
    }
}
