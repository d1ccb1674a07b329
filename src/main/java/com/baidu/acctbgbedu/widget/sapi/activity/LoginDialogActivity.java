/*
 * Shows a single login button as the whole screen and builds, in onCreate, a dialog whose
 * SapiWebView holds the login page; the button's listener is what opens it. SapiWebViewHelper
 * attaches the default back and finish handling first, then the finish callback is replaced and an
 * authorization listener added, so that order matters.
 */
package com.baidu.acctbgbedu.widget.sapi.activity;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.widget.Button;

import com.baidu.acctbgbedu.R;
import com.baidu.acctbgbedu.widget.sapi.helper.SapiWebViewHelper;
import com.baidu.sapi2.SapiWebView;

/**
 * Login in a dialog: the button opens a dialog holding the login page (LoginDialogClickListener).
 */
public class LoginDialogActivity extends Activity {

    SapiWebView sapiWebView;
    Dialog loginDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Button loginButton = new Button(this);
        loginButton.setText(R.string.sapi_login_dialog_button);
        loginButton.setOnClickListener(new LoginDialogClickListener(this));
        setContentView(loginButton);

        loginDialog = new Dialog(this);
        loginDialog.setContentView(R.layout.layout_sapi_webview);
        sapiWebView = (SapiWebView) loginDialog.findViewById(R.id.sapi_webview);
        SapiWebViewHelper.attach(this, sapiWebView);
        sapiWebView.setOnFinishCallback(new LoginDialogFinishCallback(this));
        sapiWebView.setAuthorizationListener(new LoginDialogAuthListener(this));
    }

    @Override
    protected void onDestroy() {
        // The dialog is always created in onCreate, so it exists here; closing it before the
        // activity is destroyed keeps its window from outliving the activity.
        loginDialog.dismiss();
        super.onDestroy();
    }
}
