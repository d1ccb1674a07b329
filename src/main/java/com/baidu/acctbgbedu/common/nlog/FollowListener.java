/*
 * Records page changes for StatisticsService by replacing its pendingSession with a "follow" event
 * built from the listener context; it keeps no state of its own.
 */
package com.baidu.acctbgbedu.common.nlog;

import java.util.Map;

class FollowListener extends NLog.EventListener {
    final StatisticsService owner;

    FollowListener(StatisticsService owner) {
        this.owner = owner;
    }

    /**
     * Runs when the user moves to another page. Only the latest page is kept, so the session's
     * last page (the one the app was left from) is sent when the session ends.
     */
    @Override
    public void handle(Map<String, Object> context) {
        owner.pendingSession = new PendingEvent("follow", context);
    }
}
