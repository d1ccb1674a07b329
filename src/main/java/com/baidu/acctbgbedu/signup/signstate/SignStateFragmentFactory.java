/*
 * Builds or reuses the sign-state fragments, keeping at most one in the static currentFragment
 * that every create method shares. Each method returns null for a null context and leaves the
 * cache untouched. When the cached fragment already has the requested type, it is shown again and,
 * for the text-bearing states, given the new strings through reportEvent. Otherwise a new fragment
 * replaces the cache, with its strings stored as Bundle arguments that its initView reads back, so
 * the keys used here must match the ones the fragments read.
 */
package com.baidu.acctbgbedu.signup.signstate;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.baidu.acctbgbedu.signup.fragment.BaseSignFragment;
import com.baidu.acctbgbedu.signup.fragment.SignCallback;

public final class SignStateFragmentFactory {

    /**
     * Holds one fragment of any state, so switching from the signed state to the no-history state
     * and back builds a fresh signed fragment instead of reusing the first.
     */
    private static BaseSignFragment currentFragment;
    
    /**
     * Returns the cached no-history fragment, shown again, or caches a new one; unlike the other
     * create methods, it does not call setCallback.
     */
    public static Fragment createNoHistoryFragment(Context context) {
        BaseSignFragment fragment = null;
        if (context != null) {
            if(currentFragment != null && 
                    currentFragment instanceof SignStateNoHistoryFragment) {
                SignStateNoHistoryFragment tmp = (SignStateNoHistoryFragment)currentFragment;
                currentFragment.show();
            } else {
                // A new instance is not shown here; its own initView hides it, so it stays hidden
                // until a later call takes the reuse path and calls show.
                currentFragment = new SignStateNoHistoryFragment();
            }
            fragment = currentFragment;
        }
        return fragment;
    }

    /**
     * Same reuse-or-create rule, then installs the given callback on whichever instance is
     * returned, so a repeated call can swap the callback on a reused fragment.
     */
    public static Fragment createNoHistoryPlainFragment(Context context,
            SignCallback callback) {
        BaseSignFragment fragment = null;
        if (context != null) {
            if(currentFragment != null && 
                    currentFragment instanceof SignStateNoHistoryPlainFragment) {
                currentFragment.show();
            } else {
                currentFragment = new SignStateNoHistoryPlainFragment();
            }
            currentFragment.setCallback(callback);
            fragment = currentFragment;
        }
        return fragment;
    }

    /**
     * A reused signed fragment gets the new strings through reportEvent. A new one stores them
     * under params_continus_days and params_excite_tip, and they are applied when its initView
     * runs.
     */
    public static Fragment createSignedFragment(Context context,
            String continusDays, String exciteTip, SignCallback callback) {
        BaseSignFragment fragment = null;
        if (context != null) {
            if(currentFragment != null && 
                    currentFragment instanceof SignStateSignedFragment) {
                SignStateSignedFragment tmp = (SignStateSignedFragment)currentFragment;
                currentFragment.show();
                // Example: a second call with continusDays "5" queues an update of the existing
                // text views to "5" instead of building a new fragment.
                tmp.reportEvent(continusDays, exciteTip);
            } else {
                BaseSignFragment tmp = new SignStateSignedFragment();
                Bundle bundle = new Bundle();
                bundle.putString("params_continus_days", continusDays);
                bundle.putString("params_excite_tip", exciteTip);
                // The arguments must be attached before the fragment is returned, because the
                // fragment reads them only in initView.
                tmp.setArguments(bundle);
                currentFragment = tmp;
            }
            currentFragment.setCallback(callback);
            fragment = currentFragment;
        }
        return fragment;
    }

    /**
     * Same pattern with a third string stored under params_bottom_tip. All three travel in the
     * order continusDays, exciteTip, bottomTip, which updateText reads by index.
     */
    public static Fragment createNotSignedGroupFragment(Context context,
            String continusDays, String exciteTip, String bottomTip,
            SignCallback callback) {
        BaseSignFragment fragment = null;
        if (context != null) {
            if(currentFragment != null && 
                    currentFragment instanceof SignStateNotSignedGroupFragment) {
                SignStateNotSignedGroupFragment tmp = (SignStateNotSignedGroupFragment)currentFragment;
                currentFragment.show();
                tmp.reportEvent(continusDays, exciteTip, bottomTip);
            } else {
                BaseSignFragment tmp = new SignStateNotSignedGroupFragment();
                Bundle bundle = new Bundle();
                bundle.putString("params_continus_days", continusDays);
                bundle.putString("params_excite_tip", exciteTip);
                bundle.putString("params_bottom_tip", bottomTip);
                tmp.setArguments(bundle);
                currentFragment = tmp;
            }
            currentFragment.setCallback(callback);
            fragment = currentFragment;
        }
        return fragment;
    }

    /**
     * Two-string variant whose argument order matches the indices that
     * SignStateNotSignedNoGroupFragment.updateText reads.
     */
    public static Fragment createNotSignedNoGroupFragment(Context context,
            String continusDays, String exciteTip, SignCallback callback) {
        BaseSignFragment fragment = null;
        if (context != null) {
            if(currentFragment != null && 
                    currentFragment instanceof SignStateNotSignedNoGroupFragment) {
                SignStateNotSignedNoGroupFragment tmp = (SignStateNotSignedNoGroupFragment)currentFragment;
                currentFragment.show();
                tmp.reportEvent(continusDays, exciteTip);
            } else {
                BaseSignFragment tmp = new SignStateNotSignedNoGroupFragment();
                Bundle bundle = new Bundle();
                bundle.putString("params_continus_days", continusDays);
                bundle.putString("params_excite_tip", exciteTip);
                tmp.setArguments(bundle);
                currentFragment = tmp;
            }
            currentFragment.setCallback(callback);
            fragment = currentFragment;
        }
        return fragment;
    }

    /**
     * Plain delegate with the same arguments, result and shared-cache behaviour as
     * createSignedFragment.
     */
    public static Fragment createSignedFragmentForward(Context context,
            String continusDays, String exciteTip,
            SignCallback callback) {
        return createSignedFragment(context, continusDays, exciteTip, callback);
    }
}
