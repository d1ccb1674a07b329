/*
 * Listener NLog calls when a session is created; each call queues an appview record with act_id
 * 6001 through the wenku.send command.
 */
package com.baidu.acctbgbedu.common.nlog;

import java.util.Map;

class CreateSessionListener extends NLog.EventListener {
    final StatisticsService owner;

    CreateSessionListener(StatisticsService owner) {
        this.owner = owner;
    }

    @Override
    public void handle(Map<String, Object> context) {
        // 前台
        NLog.command("wenku.send", "appview", "act_id", 6001);
    }
}
