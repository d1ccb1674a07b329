/*
 * Fragment for the not-signed state without a group, showing consecutive days and an excite tip.
 * initView binds the views and click handlers, then sends any stored arguments to reportEvent.
 * reportEvent posts a NotSignedNoGroupUpdateRunnable through AppHelper.postToMain, and that
 * runnable calls the private updateText via dispatchUpdateText.
 */
package com.baidu.acctbgbedu.signup.signstate;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.baidu.acctbgbedu.R;
import com.baidu.acctbgbedu.signup.fragment.BaseSignFragment;
import com.baidu.acctbgbedu.utils.AppHelper;

public class SignStateNotSignedNoGroupFragment extends BaseSignFragment {

    private TextView signedInfoText;
    private TextView exciteText;
    private View signView;
    private View closeView;
    
    // Lets the update runnable reach the private updateText
    static void dispatchUpdateText(SignStateNotSignedNoGroupFragment fragment, Object[] objArray) {
        fragment.updateText(objArray);
    }
    
    private void updateText(Object... objArray) {
        // Index 0 is days and index 1 is the excite tip; a shorter array or unbound text views
        // skip the update.
        if (objArray != null && objArray.length >= 2 && signedInfoText != null && exciteText != null) {
            // A null value is shown as the text "null", since "" + null yields that string.
            final String continusDays = "" + objArray[0];
            final String exciteTip = "" + objArray[1];
            signedInfoText.setText(continusDays);
            exciteText.setText(exciteTip);
        }
    }
    
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_sign_state_history_not_signed_no_group;
    }

    @Override
    protected void initView(View parent) {
        signedInfoText = (TextView)findView(parent, R.id.fsshnsng_signed_info_text_view);
        exciteText = (TextView)findView(parent, R.id.fsshnsng_excite_text);
        signView = findView(parent, R.id.fsshnsng_sign_view);
        closeView = findView(parent, R.id.fsshnsng_close_image);
        closeView.setOnClickListener(new NotSignedNoGroupCloseClickListener(this));
        signView.setOnClickListener(new NotSignedNoGroupSignClickListener(this));
        // The Bundle keys match those written by
        // SignStateFragmentFactory.createNotSignedNoGroupFragment.
        Bundle bundle = getArguments();
        if (bundle != null) {
            reportEvent(bundle.getString("params_continus_days"), bundle.getString("params_excite_tip"));
        }
    }

    @Override
    protected void reportEvent(Object... objArray) {
        AppHelper.postToMain(new NotSignedNoGroupUpdateRunnable(this, objArray));
    }
}
