/*
 * Writes the current time of day in 24-hour form into the player's time text view;
 * ProgressUpdateRunnable posts it to that view on each update pass.
 */
package com.baidu.acctbgbedu.main.ui;

import java.text.SimpleDateFormat;
import java.util.Date;

class ClockUpdateRunnable implements Runnable {
    final ProgressUpdateRunnable parent;

    ClockUpdateRunnable(ProgressUpdateRunnable progressUpdateRunnable) {
        this.parent = progressUpdateRunnable;
    }

    @Override
    public void run() {
        // HH runs 0–23, so 9:05 in the evening shows as 21:05, using the default locale.
        SimpleDateFormat formatter = new SimpleDateFormat("HH:mm");
        Date currentDate = new Date();
        String timeString = formatter.format(currentDate);
        if ((this.parent.activity.timeText != null)) {
            this.parent.activity.timeText.setText(timeString);
        }
    }
}
