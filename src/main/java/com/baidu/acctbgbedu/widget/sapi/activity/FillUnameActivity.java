/*
 * A native form rather than a web page. onCreate closes at once when the SDK reports no login,
 * because the request needs the session's bduss. Taps on the confirm button arrive in the same
 * onClick as the title bar. A blank name shows the hint as a toast and refocuses the field;
 * otherwise fillUsername is sent with the session's bduss.
 */
package com.baidu.acctbgbedu.widget.sapi.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.baidu.acctbgbedu.R;
import com.baidu.acctbgbedu.widget.sapi.TitleActivity;
import com.baidu.sapi2.SapiAccountManager;

/**
 * 设置用户名: fills in the user name of a logged-in account that has none; FillUnameCallbackHandler
 * reports the outcome.
 */
public class FillUnameActivity extends TitleActivity {

    EditText usernameInput;
    ProgressDialog progressDialog;
    private View confirmBtn;

    @Override
    protected void initViews() {
        super.initViews();
        setBtnVisibility(View.VISIBLE, View.INVISIBLE);
        setTitleText(R.string.sapi_fill_uname_title);
        usernameInput = (EditText) findViewById(R.id.sapi_fill_uname_input);
        confirmBtn = findViewById(R.id.sapi_fill_uname_confirm);
        // Registers the activity itself as the listener, so confirm taps arrive in onClick
        // alongside the title buttons.
        confirmBtn.setOnClickListener(this);
    }

    @Override
    protected void handleBack() {
        super.handleBack();
        finish();
    }

    @Override
    public void onClick(View view) {
        // super handles the title-bar taps. The confirm check below is separate, so one tap never
        // triggers both.
        super.onClick(view);
        if (view == confirmBtn) {
            // Trimmed, so "  " counts as blank and " bob " is sent as "bob".
            String username = usernameInput.getText().toString().trim();
            if (TextUtils.isEmpty(username)) {
                Toast.makeText(this, R.string.sapi_fill_uname_hint, Toast.LENGTH_SHORT).show();
                usernameInput.requestFocus();
                return;
            }
            SapiAccountManager.getInstance().getAccountService().fillUsername(
                    new FillUnameCallbackHandler(this), SapiAccountManager.getInstance().getSession("bduss"), username);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_sapi_fill_uname);
        if (!SapiAccountManager.getInstance().isLogin()) {
            finish();
            return;
        }
        initViews();
    }
}
