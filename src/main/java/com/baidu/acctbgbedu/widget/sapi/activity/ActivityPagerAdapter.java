/*
 * Supplies a view pager with four fixed pages, created once in the constructor in this order:
 * login, register, account, portrait. Both the page count and each page come straight from the
 * shared fragments list, so the order of that list is the order of the pages.
 */
package com.baidu.acctbgbedu.widget.sapi.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.baidu.acctbgbedu.widget.sapi.activity.fragment.AccountFragment;
import com.baidu.acctbgbedu.widget.sapi.activity.fragment.BaseLoginFragment;
import com.baidu.acctbgbedu.widget.sapi.activity.fragment.LoginFragment;
import com.baidu.acctbgbedu.widget.sapi.activity.fragment.PortraitFragment;
import com.baidu.acctbgbedu.widget.sapi.activity.fragment.RegisterFragment;

import java.util.ArrayList;
import java.util.List;

class ActivityPagerAdapter extends FragmentPagerAdapter {
	final MainActivity activity;
	public List<BaseLoginFragment> fragments = new ArrayList<BaseLoginFragment>(4);

	public ActivityPagerAdapter(MainActivity activity, FragmentManager fm) {
		super(fm);
		this.activity = activity;
		fragments.add(new LoginFragment());
		fragments.add(new RegisterFragment());
		fragments.add(new AccountFragment());
		fragments.add(new PortraitFragment());
	}

	@Override
	public int getCount() {
		return fragments.size();
	}

	@Override
	public Fragment getItem(int pos) {
		// The position is used directly as a list index, so any position outside 0 to 3 throws
		// from the list.
		return fragments.get(pos);
	}
}
