/*
 * Lets the user act on one account passed in the intent. onCreate reads it, closes the screen when
 * it is absent, and only then builds the views, which need the account for the name label. Either
 * action button calls SapiAccountManager and then closes the screen.
 */
package com.baidu.acctbgbedu.widget.sapi.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.baidu.acctbgbedu.R;
import com.baidu.acctbgbedu.widget.sapi.TitleActivity;
import com.baidu.sapi2.SapiAccount;
import com.baidu.sapi2.SapiAccountManager;

/**
 * Shows the account passed as "extra_account" and lets the user log it out or remove it from
 * this device.
 */
public class LoginStatusActivity extends TitleActivity {

    /**
     * Null only before onCreate reads the extra; initViews runs only after the null check, so it
     * can read displayname directly.
     */
    SapiAccount account;
    private View logoutBtn;
    private View removeBtn;

    @Override
    protected void initViews() {
        super.initViews();
        setBtnVisibility(View.VISIBLE, View.INVISIBLE);
        setTitleText(R.string.sapi_login_status_title);
        ((TextView) findViewById(R.id.sapi_login_status_name)).setText(account.displayname);
        logoutBtn = findViewById(R.id.sapi_login_status_logout);
        removeBtn = findViewById(R.id.sapi_login_status_remove);
        logoutBtn.setOnClickListener(this);
        removeBtn.setOnClickListener(this);
    }

    @Override
    protected void handleBack() {
        super.handleBack();
        finish();
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        // Views are compared by identity, so clicks on any other view, such as the title bar
        // buttons passed to super.onClick, do nothing here.
        if (view == logoutBtn) {
            SapiAccountManager.getInstance().logout();
            finish();
        } else if (view == removeBtn) {
            SapiAccountManager.getInstance().removeLoginAccount(account);
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_sapi_login_status);
        account = (SapiAccount) getIntent().getSerializableExtra("extra_account");
        if (account == null) {
            finish();
            return;
        }
        initViews();
    }
}
