/*
 * Advances the watchdog's tick through 0 to 9 cyclically, so 9 becomes 0.
 */
package com.baidu.matt.APPMonitor;

class RotateIndexTask implements Runnable {
    final AnrWatchDog watchDog;

    RotateIndexTask(AnrWatchDog watchDog) {
        this.watchDog = watchDog;
    }

    @Override
    public void run() {
        watchDog.tick = (watchDog.tick + 1) % 10;
    }
}
