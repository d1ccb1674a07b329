/*
 * Holds one account together with two mutable display flags for a list row; the account reference
 * is fixed, while the flags can be flipped later through their setters without rebuilding the
 * item.
 */
package com.baidu.acctbgbedu.widget.sapi.activity.accountmgr;

import com.baidu.sapi2.SapiAccount;

/**
 * One row of the account list: the account, whether its unbind button is folded away, and whether
 * it is the session.
 */
class AccountItem {
    private final SapiAccount account;
    private boolean collapsed;
    private boolean current;

    AccountItem(SapiAccount account, boolean collapsed, boolean current) {
        this.account = account;
        this.collapsed = collapsed;
        this.current = current;
    }

    SapiAccount getAccount() {
        return account;
    }

    boolean isCollapsed() {
        return collapsed;
    }

    void setCollapsed(boolean collapsed) {
        this.collapsed = collapsed;
    }

    boolean isCurrent() {
        return current;
    }

    void setCurrent(boolean current) {
        this.current = current;
    }
}
