/*
 * Builds the tabbed home screen: onCreate binds the header views and wires a ViewPager, its
 * adapter and the tab bar through listener classes that all hold this activity. Each onResume
 * resets the header, then, if there is a session, starts a user-info request whose
 * MainUserInfoCallback fills the header and drives progressDialog. The package-private fields are
 * the state those helper classes read and write.
 */
package com.baidu.acctbgbedu.widget.sapi.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.acctbgbedu.R;
import com.baidu.acctbgbedu.widget.sapi.view.MainActivityTabBar;
import com.baidu.acctbgbedu.widget.sapi.view.SapiAlertDialog;
import com.baidu.sapi2.SapiAccount;
import com.baidu.sapi2.SapiAccountManager;
import com.baidu.sapi2.utils.enums.Domain;

/**
 * The account demo home with tabs: login, register, account actions and portrait. The header
 * shows the session's account (tapping it opens its login status, or login when logged out) and
 * the version dialog, whose spinner switches the passport environment.
 */
public class MainActivity extends FragmentActivity {

    MainActivityTabBar tabBar;

    ViewPager viewPager;

    ImageView accountIconView;

    TextView accountNameView;

    TextView displayNameView;

    ImageView portraitView;

    /**
     * Created by MainUserInfoCallback.onStart and closed through dismissProgressDialog; null until
     * the first request starts.
     */
    ProgressDialog progressDialog;

    /**
     * Its fragments list is indexed by page position, which onRequestPermissionsResult relies on.
     */
    private ActivityPagerAdapter pagerAdapter;

    /**
     * The environment at a spinner position; positions follow Domain's order.
     */
    static Domain getDomain(MainActivity activity, int position) {
        return Domain.values()[position];
    }

    /**
     * Fills the version dialog's spinner with every Domain name minus its DOMAIN_ prefix, in enum
     * order so that getDomain can map a chosen position back; selectedIndex is the position shown
     * as chosen at first.
     */
    static void setupDomainSwitch(MainActivity activity, SapiAlertDialog dialog, int selectedIndex) {
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(activity, android.R.layout.simple_spinner_item);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        for (Domain domain : Domain.values()) {
            adapter.add(domain.name().replace("DOMAIN_", ""));
        }
        dialog.showSpinner(adapter, new EnvironmentChangeListener(activity, dialog), selectedIndex);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_sapi_main);
        tabBar = (MainActivityTabBar) findViewById(R.id.sapi_main_tab_bar);
        viewPager = (ViewPager) findViewById(R.id.sapi_main_view_pager);
        accountIconView = (ImageView) findViewById(R.id.sapi_main_account_icon);
        accountNameView = (TextView) findViewById(R.id.sapi_main_account_name);
        displayNameView = (TextView) findViewById(R.id.sapi_main_display_name);
        portraitView = (ImageView) findViewById(R.id.sapi_main_portrait);

        pagerAdapter = new ActivityPagerAdapter(this, getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        // The limit equals the page count, so every page stays created while switching tabs
        // instead of being rebuilt.
        viewPager.setOffscreenPageLimit(pagerAdapter.getCount());
        viewPager.addOnPageChangeListener(new MainPageChangeListener(this));
        tabBar.setListener(new MainTabStateListener(this));
        MainAccountClickListener accountClickListener = new MainAccountClickListener(this);
        accountIconView.setOnClickListener(accountClickListener);
        accountNameView.setOnClickListener(accountClickListener);
        findViewById(R.id.sapi_main_version_info).setOnClickListener(new VersionInfoClickListener(this));
    }

    @Override
    protected void onResume() {
        super.onResume();
        SapiAccount session = SapiAccountManager.getInstance().getSession();
        // Reset on every resume so a previous account's portrait and name do not stay after a
        // logout or account change; the callback fills them again.
        portraitView.setImageResource(R.drawable.sapi_default_portrait);
        displayNameView.setText("");
        if (session == null) {
            accountNameView.setText("未登录，点击登录");
        } else {
            accountNameView.setText(session.username);
            SapiAccountManager.getInstance().getAccountService().getUserInfo(new MainUserInfoCallback(this), session.bduss);
        }
    }

    /**
     * The fragments ask for permissions through this activity, so their results are handed to
     * the page they were asked from.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        pagerAdapter.fragments.get(viewPager.getCurrentItem()).onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    final void dismissProgressDialog() {
        // Covers three cases: no request has started yet, the dialog is already closed, or the
        // activity is finishing.
        if (progressDialog != null && progressDialog.isShowing() && !isFinishing()) {
            progressDialog.dismiss();
        }
    }
}
