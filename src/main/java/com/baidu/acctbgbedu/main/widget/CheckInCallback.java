/*
 * Handles the two outcomes of the check-in view. Signing in opens the fragment's plan dialog and
 * closing opens its web page, and each outcome records a named event with both statistics
 * services.
 */
package com.baidu.acctbgbedu.main.widget;

import com.baidu.acctbgbedu.common.nlog.StatisticsService;
import com.baidu.acctbgbedu.signup.data.EmptySignCallback;
import com.baidu.acctbgbedu.utils.statistics.StatTracker;

/**
 * Check-in view callback.
 */
class CheckInCallback extends EmptySignCallback {
    /**
     * The fragment.
     */
    private final CourseListFragment fragment;

    CheckInCallback(CourseListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSignIn() {
        // Each handler runs its fragment action first and then tracking; the act_id numbers passed
        // to sendEvent tell the two outcomes apart.
        fragment.showPlanDialog();
        StatTracker.trackEvent("ClickQuickCheckIn");
        StatisticsService.getInstance().sendEvent("quick_check_in","act_id", 6063);
    }

    @Override
    public void onClose() {
        fragment.openWebPage();
        StatTracker.trackEvent("ClickCheckInAchieve");
        StatisticsService.getInstance().sendEvent("check_in_achievement","act_id", 6062);
    }
}
