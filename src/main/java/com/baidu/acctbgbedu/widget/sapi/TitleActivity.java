/*
 * Routes the title bar through one shared click handler. initViews finds the three views and
 * registers the activity itself as the listener of both buttons, and onClick dispatches by
 * identity to the two hooks, which do nothing unless overridden. Subclasses that register more
 * views with this listener can extend onClick, calling super so that title taps still reach the
 * hooks.
 */
package com.baidu.acctbgbedu.widget.sapi;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.baidu.acctbgbedu.R;

/**
 * Base of the account screens whose layout carries the title bar (left back button, title, right
 * button). Subclasses set their content view, then call initViews, and override handleBack and
 * onHelpClick for the two buttons.
 */
public class TitleActivity extends FragmentActivity implements View.OnClickListener {

    protected Button titleLeftBtn;
    protected TextView titleText;
    protected Button titleRightBtn;

    /**
     * Looks up the title bar in the content view, so setContentView must come first.
     */
    protected void initViews() {
        titleLeftBtn = (Button) findViewById(R.id.sapi_title_btn_left);
        titleText = (TextView) findViewById(R.id.sapi_title);
        titleRightBtn = (Button) findViewById(R.id.sapi_title_btn_right);
        // A layout without either button makes these calls fail, since findViewById then returns
        // null.
        titleLeftBtn.setOnClickListener(this);
        titleRightBtn.setOnClickListener(this);
    }

    /**
     * Visibilities of the left and right buttons, e.g. (0, 4) shows back and hides the right one.
     */
    protected void setBtnVisibility(int leftVisibility, int rightVisibility) {
        titleLeftBtn.setVisibility(leftVisibility);
        titleRightBtn.setVisibility(rightVisibility);
    }

    protected void setTitleText(int resId) {
        titleText.setText(resId);
    }

    protected void setTitleText(String text) {
        titleText.setText(text);
    }

    /**
     * Left title button.
     */
    protected void handleBack() {
    }

    /**
     * Right title button.
     */
    protected void onHelpClick() {
    }

    @Override
    public void onClick(View view) {
        // Compares references, so only the exact views found by initViews match. Any other view
        // falls through untouched.
        if (view == titleLeftBtn) {
            handleBack();
        } else if (view == titleRightBtn) {
            onHelpClick();
        }
    }
}
