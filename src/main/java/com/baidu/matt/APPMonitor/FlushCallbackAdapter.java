/*
 * Turns an ANR notification into a Reporter flush and swallows any throwable so the ANR path never
 * fails on reporting.
 */
package com.baidu.matt.APPMonitor;

class FlushCallbackAdapter implements AnrCallback {
    final AnrMonitor anrMonitor;

    FlushCallbackAdapter(AnrMonitor anrMonitor) {
        this.anrMonitor = anrMonitor;
    }

    @Override
    public void onAnr() {
        try {
            Reporter.flush();
        } catch (Throwable t) {
        }
    }
}
