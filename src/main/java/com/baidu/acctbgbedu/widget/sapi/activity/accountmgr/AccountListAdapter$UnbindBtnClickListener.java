package com.baidu.acctbgbedu.widget.sapi.activity.accountmgr;

/**
 * Receives the adapter position of a row whose unbind button was tapped.
 */
public interface AccountListAdapter$UnbindBtnClickListener {
    void onUnbind(int i);
}
