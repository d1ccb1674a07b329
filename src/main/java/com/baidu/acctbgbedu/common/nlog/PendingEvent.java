/*
 * Holds an action name and its data map together as one record; both fields are set once and read
 * directly.
 */
package com.baidu.acctbgbedu.common.nlog;

import java.util.Map;

/**
 * An event held back until the session ends; DestroySessionListener sends it before the shutdown
 * timing.
 */
class PendingEvent {
    final String action;
    final Map<String, Object> data;

    PendingEvent(String action, Map<String, Object> data) {
        this.action = action;
        this.data = data;
    }
}
