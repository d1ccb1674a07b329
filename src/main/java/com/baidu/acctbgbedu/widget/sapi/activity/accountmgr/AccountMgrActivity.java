/*
 * Screen that lists logged-in accounts from SapiAccountManager. The title's right button toggles
 * edit mode, which the adapter shows as toggles and unbind buttons. onCreate sets the layout and
 * calls initViews. initViews builds the list, its footer, the adapter and the click and unbind
 * listeners, then loads the accounts. onResume reloads them, so accounts added in LoginActivity
 * appear on return. Making an account current and removing one both go through validateAccount and
 * the adapter.
 */
package com.baidu.acctbgbedu.widget.sapi.activity.accountmgr;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.baidu.acctbgbedu.R;
import com.baidu.acctbgbedu.widget.sapi.TitleActivity;
import com.baidu.sapi2.SapiAccount;
import com.baidu.sapi2.SapiAccountManager;

public class AccountMgrActivity extends TitleActivity {
    AccountListAdapter adapter;
    AccountItem selectedItem;
    private boolean editMode = false;

    /**
     * Updates the visible current marker before asking SapiAccountManager to validate the chosen
     * account.
     */
    void validateAccount(AccountItem item) {
        adapter.selectAccount(item);
        adapter.notifyDataSetChanged();
        SapiAccountManager.getInstance().validate(item.getAccount());
    }

    private void initAccountList() {
        ListView accountList = (ListView) findViewById(R.id.account_list);
        // The footer sits after all adapter rows, so its position equals adapter.getCount(), which
        // AccountItemClickListener checks for.
        accountList.addFooterView(getLayoutInflater().inflate(R.layout.layout_sapi_list_footer_account, null));
        adapter = new AccountListAdapter(this, R.layout.layout_sapi_list_item_account);
        accountList.setAdapter(adapter);
        adapter.setUnbindListener(new AccountUnbindListener(this));
        accountList.setOnItemClickListener(new AccountItemClickListener(this));
        loadAccounts();
    }

    /**
     * Clears the adapter first, so calling this from both initViews and onResume on first start
     * does not duplicate rows. An account is marked current only when a session exists and its uid
     * matches the session uid.
     */
    private void loadAccounts() {
        adapter.clear();
        for (SapiAccount account : SapiAccountManager.getInstance().getLoginAccounts()) {
            boolean current = false;
            if (SapiAccountManager.getInstance().getSession() != null && account.uid.equals(SapiAccountManager.getInstance().getSession().uid)) {
                current = true;
            }
            adapter.addItem(new AccountItem(account, true, current));
        }
    }

    @Override
    protected void initViews() {
        super.initViews();
        setBtnVisibility(View.VISIBLE, View.VISIBLE);
        setTitleText(R.string.sapi_account_mgr_title_label);
        titleRightBtn.setText(R.string.sapi_account_mgr_edit_btn_label);
        initAccountList();
    }

    @Override
    protected void handleBack() {
        super.handleBack();
        finish();
    }

    /**
     * The right title button toggles editMode and sets its label to the edit or finish text, then
     * switches the adapter between mode 1 and mode 0.
     */
    @Override
    protected void onHelpClick() {
        super.onHelpClick();
        editMode = !editMode;
        if (editMode) {
            titleRightBtn.setText(R.string.sapi_account_mgr_finish_btn_label);
            adapter.setMode(1);
            return;
        }
        titleRightBtn.setText(R.string.sapi_account_mgr_edit_btn_label);
        adapter.setMode(0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_sapi_account_mgr);
        initViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        loadAccounts();
    }
}
