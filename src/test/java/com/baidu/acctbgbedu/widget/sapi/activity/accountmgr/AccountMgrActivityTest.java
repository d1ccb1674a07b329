/*
 * Logs in two accounts, opens the account manager, and checks three things: clicking a row
 * switches the session, the unbind button in edit mode removes the other account, and the footer
 * row starts LoginActivity. Rows are found by username, so the adapter's order does not matter.
 */
package com.baidu.acctbgbedu.widget.sapi.activity.accountmgr;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ListView;

import com.baidu.acctbgbedu.R;
import com.baidu.acctbgbedu.application.utils.BgbeduApplication;
import com.baidu.acctbgbedu.widget.sapi.activity.LoginActivity;
import com.baidu.sapi2.SapiAccount;
import com.baidu.sapi2.SapiAccountManager;
import com.baidu.sapi2.SapiWebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = BgbeduApplication.class)
public class AccountMgrActivityTest {

    /**
     * Scans the adapter for the row whose account has this username. If none matches, it throws an
     * AssertionError carrying the name.
     */
    private static int position(AccountMgrActivity activity, String username) {
        for (int i = 0; i < activity.adapter.getCount(); i++) {
            if (username.equals(((AccountItem) activity.adapter.getItem(i)).getAccount().username)) {
                return i;
            }
        }
        throw new AssertionError(username);
    }

    @Test
    public void switchesRemovesAndOpensLoginFromTheFooter() {
        SapiWebView webView = new SapiWebView(RuntimeEnvironment.getApplication());
        webView.login("first_user", "secret");
        webView.login("second_user", "secret");
        AccountMgrActivity activity = Robolectric.buildActivity(AccountMgrActivity.class).setup().get();
        ListView list = (ListView) activity.findViewById(R.id.account_list);
        assertEquals(2, activity.adapter.getCount());

        shadowOf(list).performItemClick(position(activity, "first_user"));
        assertEquals("first_user", SapiAccountManager.getInstance().getSession().username);

        // The title bar's right button is clicked before unbinding, so the unbind button is used
        // in the state that button puts the list in.
        activity.findViewById(R.id.sapi_title_btn_right).performClick();
        int second = position(activity, "second_user");
        // getView builds a fresh row for that position, so clicking its btn_unbind runs the
        // adapter's handler without the list having to lay out its children.
        activity.adapter.getView(second, null, list).findViewById(R.id.btn_unbind).performClick();
        assertEquals(1, SapiAccountManager.getInstance().getLoginAccounts().size());
        SapiAccount left = SapiAccountManager.getInstance().getLoginAccounts().get(0);
        assertEquals("first_user", left.username);

        // A position equal to the adapter's count is one past the last account, which is the
        // footer, because ListView counts footer rows after the adapter's items when there is no
        // header.
        shadowOf(list).performItemClick(activity.adapter.getCount());
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
