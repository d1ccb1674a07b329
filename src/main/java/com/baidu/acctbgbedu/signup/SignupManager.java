/*
 * Chooses and shows a daily sign-in fragment in a caller's container, and asks the server for
 * fresh state with at most one request at a time. signup shows a fragment from the stored
 * SignStore right away, then starts SignRequester when it can set the shared inProgress flag.
 * SignupCallbackAdapter clears the flag and, on success, shows the fragment again. createFragment
 * decides what to show, if anything, from the store's day, total days and type code.
 */
package com.baidu.acctbgbedu.signup;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;

import com.baidu.acctbgbedu.signup.data.SignState;
import com.baidu.acctbgbedu.signup.data.SignStore;
import com.baidu.acctbgbedu.signup.fragment.SignCallback;
import com.baidu.acctbgbedu.signup.request.SignRequester;
import com.baidu.acctbgbedu.signup.signstate.SignStateFragmentFactory;

import java.util.Calendar;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 签到总管理类
 * 
 */
public final class SignupManager {

	private static SignupManager instance;
	
	/**
	 * Shared with SignupCallbackAdapter in the same package. compareAndSet in signup lets only one
	 * request run until a callback or an exception clears the flag.
	 */
	static AtomicBoolean inProgress = new AtomicBoolean(false);

	private SignRequester loader = new SignRequester();

	/**
	 * Returns null, so nothing is shown, when there is no store or the stored day equals today's
	 * day of month. If total days equal today's day of month, for example 12 on the 12th, the
	 * forward signed fragment is chosen whatever the type. Otherwise the type code picks the
	 * factory method, and an unknown code gives null.
	 */
	private Fragment createFragment(Context context, SignStore state,
			SignCallback options) {
		if (state == null || state.getDay() == getToday()) {
			return null;
		}

		if (state.getTotalDays() == Calendar.getInstance().get(
				Calendar.DAY_OF_MONTH)) {
			return SignStateFragmentFactory.createSignedFragmentForward(context,
					"" + state.getContinueDays(), state.getTip(), options);
		}

		int type = state.getType();
		Fragment fragment = null;
		if (SignState.HIDE.getCode() == type) {
			fragment = SignStateFragmentFactory
					.createNoHistoryFragment(context);
		} else if (SignState.NO_HISTORY.getCode() == type) {
			fragment = SignStateFragmentFactory.createNoHistoryPlainFragment(
					context, options);
		} else if (SignState.HISTORY_SIGNED.getCode() == type) {
			fragment = SignStateFragmentFactory.createSignedFragment(context,
					"" + state.getContinueDays(), state.getTip(), options);
		} else if (SignState.HISTORY_NOSIGNED_NOGROUP.getCode() == type) {	
			fragment = SignStateFragmentFactory.createNotSignedNoGroupFragment(context,
					"" + state.getContinueDays(), state.getTip(), options);
		} else if (SignState.HISTORY_NOSIGNED_GROUP.getCode() == type) {	
			fragment = SignStateFragmentFactory.createNotSignedGroupFragment(context,
					"" + state.getContinueDays(), state.getTip(), state.getButtonText(), options);
		}
		
		return fragment;
	}

	/**
	 * Created on the first call; later calls return the same object.
	 */
	public static SignupManager getInstance() {
		if (instance == null) {
			instance = new SignupManager();
		}
		return instance;
	}

	/**
	 * Shows nothing when there is no fragment or no manager. Any failure to commit is swallowed,
	 * which leaves the container as it was.
	 */
	final void showFragment(FragmentActivity act, int id, SignCallback options) {
		if (act == null) {
			return;
		}
		SignStore state = SignStore.getInstance(act);
		Fragment fragment = createFragment(act, state, options);
		FragmentManager manager = act.getSupportFragmentManager();
		if (fragment == null || manager == null) {
			return;
		}
		try {
			manager.beginTransaction().replace(id, fragment).commit();
		} catch (Throwable e) {
		}
	}

	/**
	 * Compared with SignStore.getDay in createFragment. Only the day of the month is used, so
	 * every month's fifth gives 5.
	 */
	private int getToday() {
		return Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
	}

	/**
	 * An id of 0 counts as no container and the call is ignored. The fragment from stored data is
	 * shown even while a request is already running. On any throw the flag is reset so that a
	 * later call can send a request again.
	 */
	public void signup(FragmentActivity act, int id, SignCallback options) {
		if (act == null || id == 0) {
			return;
		}
		try { 	
			showFragment(act, id, options);
			if (inProgress.compareAndSet(false, true)) {
				loader.requestSign(act, new SignupCallbackAdapter(this, act, id, options));
			}
		} catch (Throwable e) {
			e.printStackTrace();
			inProgress.set(false);
		}
	}
}
