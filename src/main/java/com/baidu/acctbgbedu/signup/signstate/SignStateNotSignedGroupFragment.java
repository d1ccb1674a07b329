/*
 * Fragment for the not-signed state with a group, showing three strings. initView binds the views
 * and click handlers and, when arguments exist, passes the stored strings to reportEvent, which is
 * also how the factory updates a reused instance. reportEvent wraps the values in a
 * NotSignedGroupUpdateRunnable for AppHelper.postToMain, and that runnable reaches the private
 * updateText through dispatchUpdateText.
 */
package com.baidu.acctbgbedu.signup.signstate;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.baidu.acctbgbedu.R;
import com.baidu.acctbgbedu.signup.fragment.BaseSignFragment;
import com.baidu.acctbgbedu.utils.AppHelper;

public class SignStateNotSignedGroupFragment extends BaseSignFragment {

    private TextView signedInfoText;
    private TextView exciteText;
    private TextView bottomTip;
    private View closeView;
    private View signView;
    
    // Lets the update runnable reach the private updateText
    static void dispatchUpdateText(SignStateNotSignedGroupFragment fragment, Object[] objArray) {
        fragment.updateText(objArray);
    }
    
    /**
     * Values are read by position: days, excite tip, then bottom tip. With fewer than three
     * values, or before initView has bound all three text views, the call changes nothing.
     */
    private void updateText(Object... objArray) {
        if (objArray != null && objArray.length >= 3 && signedInfoText != null &&
                exciteText != null && bottomTip != null) {
            // Concatenating with "" turns any object into text; a null, such as an absent Bundle
            // key, becomes the string "null".
            final String continusDays = "" + objArray[0];
            final String exciteTip = "" + objArray[1];
            final String bTip = "" + objArray[2];
            signedInfoText.setText(continusDays);
            exciteText.setText(exciteTip);
            bottomTip.setText(bTip);
        }
    }
    
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_sign_state_history_not_signed_group;
    }

    @Override
    protected void initView(View parent) {
        signedInfoText = (TextView)findView(parent, R.id.fsshnsg_signed_info_text_view);
        exciteText = (TextView)findView(parent, R.id.fsshnsg_excite_text);
        bottomTip = (TextView)findView(parent, R.id.fsshnsg_bottom_tip);
        closeView = findView(parent, R.id.fsshnsg_close_image);
        signView = findView(parent, R.id.fsshnsg_sign_view);
        closeView.setOnClickListener(new NotSignedGroupCloseClickListener(this));
        signView.setOnClickListener(new NotSignedGroupSignClickListener(this));
        // Arguments exist only when the factory built this instance; a reused instance receives
        // its text through reportEvent instead.
        Bundle bundle = getArguments();
        if (bundle != null) {
            reportEvent(bundle.getString("params_continus_days"),
                    bundle.getString("params_excite_tip"),
                    bundle.getString("params_bottom_tip"));
        }
    }
    
    @Override
    protected void reportEvent(Object... objArray) {
        AppHelper.postToMain(new NotSignedGroupUpdateRunnable(this, objArray));
    }
}
