/*
 * Pairs the page shown when a start was requested with the System.nanoTime stamp taken at that
 * moment.
 */
package com.baidu.matt.APPMonitor;

class LaunchRecord {
    public final String activityName;
    public final long startNanos;

    public LaunchRecord(String activityName, long startNanos) {
        this.activityName = activityName;
        this.startNanos = startNanos;
    }
}
