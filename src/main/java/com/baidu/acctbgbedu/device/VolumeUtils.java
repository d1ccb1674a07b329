/*
 * Reads and sets the music stream volume through AudioManager. setVolume calls getMaxVolume first
 * so that it can clamp the request into the range the stream accepts. Every method swallows its
 * exceptions and falls back to 0.
 */
package com.baidu.acctbgbedu.device;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;

public class VolumeUtils {
    
    public static int getMaxVolume(Activity activity) {
        // The method returns 0 when the service is missing or the call throws.
        int defaultStatus = 0;
        try {
            AudioManager audioManager = (AudioManager) activity
                    .getSystemService(Context.AUDIO_SERVICE);
            if (audioManager != null) {
                defaultStatus = audioManager
                        .getStreamMaxVolume(AudioManager.STREAM_MUSIC);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return defaultStatus;
    }

    public static void setVolume(Activity activity, int volume) {
        // If getMaxVolume failed and returned 0, every request is clamped to 0.
        int temp = getMaxVolume(activity);
        if (volume < 0) {
            // For example, with a maximum of 15, a request of 20 becomes 15 and a request of -3
            // becomes 0.
            volume = 0;
        } else if (volume > temp) {
            volume = temp;
        }
        try {
            AudioManager audioManager = (AudioManager) activity
                    .getSystemService(Context.AUDIO_SERVICE);
            if (audioManager != null) {
                // The flags value 0 sets the volume without showing the system volume UI.
                audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volume,
                        0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public static int getVolume(Activity activity) {
        // As with getMaxVolume, a failure reads as 0, which looks the same as muted.
        int defaultStatus = 0;
        try {
            AudioManager audioManager = (AudioManager) activity
                    .getSystemService(Context.AUDIO_SERVICE);
            if (audioManager != null) {
                defaultStatus = audioManager
                        .getStreamVolume(AudioManager.STREAM_MUSIC);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return defaultStatus;
    }
}
