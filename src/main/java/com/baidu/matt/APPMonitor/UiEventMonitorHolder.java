/*
 * Holds the single UiEventMonitor, created when getInstance first touches this class.
 */
package com.baidu.matt.APPMonitor;

class UiEventMonitorHolder {
    static final UiEventMonitor instance = new UiEventMonitor();
}
