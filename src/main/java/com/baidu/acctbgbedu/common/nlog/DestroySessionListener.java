/*
 * Listener NLog calls when a session ends: it first sends any event parked in the owner's
 * pendingSession, then sends a shutdown timing record with act_id 6002, the context's time and its
 * duration (0 when absent).
 */
package com.baidu.acctbgbedu.common.nlog;

import java.util.Map;

class DestroySessionListener extends NLog.EventListener {
    final StatisticsService owner;

    DestroySessionListener(StatisticsService owner) {
        this.owner = owner;
    }

    @Override
    public void handle(Map<String, Object> context) {
        if (owner.pendingSession != null) {
            owner.sendEvent(owner.pendingSession.action, owner.pendingSession.data);
            // Cleared after sending so the parked event goes out only once.
            owner.pendingSession = null;
        }

        // attention, this send is NOT async
        NLog.command("wenku.send", "timing", "syncSave=", Boolean.valueOf(true),
                "time=", context.get("time"), "act", "shutdown", "act_id",
                6002, "duration", NLog.valueOrDefault(context.get("duration"), 0));
    }
}
