/*
 * Forwards the context map it is handed, unchanged, to its owning StatisticsService as an
 * "upgrade" event; the owner is its only state.
 */
package com.baidu.acctbgbedu.common.nlog;

import java.util.Map;

class UpgradeListener extends NLog.EventListener {
    final StatisticsService owner;

    UpgradeListener(StatisticsService owner) {
        this.owner = owner;
    }

    /**
     * Runs when a session starts under another app version than the last one; reports the old and
     * new version names.
     */
    @Override
    public void handle(Map<String, Object> context) {
        owner.sendEvent("upgrade", context);
    }
}
