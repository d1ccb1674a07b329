/*
 * Base fragment that, each time it resumes while attached to an activity, asks the account manager
 * for its session and calls onLoggedIn when one exists or onLoggedOut when it is null; both hooks
 * are empty here so subclasses can override them.
 */
package com.baidu.acctbgbedu.widget.sapi.activity.fragment;

import android.support.v4.app.Fragment;

import com.baidu.sapi2.SapiAccountManager;

public class BaseLoginFragment extends Fragment {
    public void onLoggedIn() {
    }

    public void onLoggedOut() {
    }

    @Override
    public void onRequestPermissionsResult(int i, String[] strArr, int[] iArr) {
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isAdded()) {
            if (SapiAccountManager.getInstance().getSession() == null) {
                onLoggedOut();
            } else {
                onLoggedIn();
            }
        }
    }
}
