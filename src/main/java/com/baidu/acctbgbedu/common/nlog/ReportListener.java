/*
 * Runs on each NLog report to tag its data map before it is sent: records whose act_id is not 6001
 * get passiveSend set to true, and every record gets the current account uid.
 */
package com.baidu.acctbgbedu.common.nlog;

import com.baidu.acctbgbedu.widget.sapi.AppAccountManager;

import java.util.Map;

class ReportListener extends NLog.EventListener
{
    final StatisticsService owner;

    ReportListener(StatisticsService service)
    {
        owner = service;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void handle(Map<String, Object> map)
    {
        Map<String, Object> data = (Map<String, Object>) map.get("data");
        // The map is changed in place; a record with no act_id key is not flagged.
        if (data.containsKey("act_id") && 6001 != (Integer) data.get("act_id"))
        {
            data.put("passiveSend", true);
        }

        data.put("uid", AppAccountManager.getUid());
    }
}
