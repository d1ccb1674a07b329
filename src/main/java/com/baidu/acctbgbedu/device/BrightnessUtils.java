/*
 * Wraps the system brightness settings. The methods read and write the global Settings.System
 * values through the activity's ContentResolver, not the brightness of the current window. The
 * brightness value and the auto mode are separate settings, so callers decide the order in which
 * they set them.
 */
package com.baidu.acctbgbedu.device;

import android.app.Activity;
import android.content.ContentResolver;
import android.provider.Settings;

public class BrightnessUtils {
    
    public static int  getMaxBrightness(){
        // This is a constant and is not queried from the device. The upper clamp in setBrightness
        // uses the same 255.
        return 255;
    }

    public static void setBrightness(Activity activity, int brightness) {
        int tmpInt = brightness;
        ContentResolver resolver = activity.getContentResolver();
        // When there is no resolver, the call silently does nothing.
        if (resolver != null) {
            // To save the brightness value.
            if (10 > tmpInt) {
                // Requested values are clamped to the range 10 to 255: for example, 3 becomes 10
                // and 300 becomes 255.
                tmpInt = 10;
            } else if (tmpInt > 255) {
                tmpInt = 255;
            }

            // This call is not inside a try block, so any exception from putInt reaches the
            // caller, unlike in setAutoBrightnessMode.
            Settings.System.putInt(resolver, Settings.System.SCREEN_BRIGHTNESS,
                    tmpInt);
        }
    }
    // true is auto, false is not.
    public static boolean isAutoBrightness(Activity activity) {
        boolean autoBrightness = false;
        ContentResolver resolver = activity.getContentResolver();
        if (resolver != null) {
            try {
                // A mode value of 1 means automatic. A missing setting is logged and leaves the
                // result false.
                autoBrightness = (Settings.System.getInt(resolver,
                        Settings.System.SCREEN_BRIGHTNESS_MODE) == 1);
            } catch (Settings.SettingNotFoundException e) {
                e.printStackTrace();
            }
        }
        return autoBrightness;
    }

    public static int getBrightness(Activity activity) {
        ContentResolver resolver = activity.getContentResolver();
        int brightness = 127;
        try {
            // This uses the overload that takes a default, so a missing setting yields 127. The
            // catch also leaves 127 if the lookup throws.
            brightness = Settings.System.getInt(resolver,
                    Settings.System.SCREEN_BRIGHTNESS, 127);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return brightness;
    }

    public static void setAutoBrightnessMode(Activity activity, int autoBrightnessMode) {
        ContentResolver resolver;
        try {
            resolver = activity.getContentResolver();
            if (resolver != null) {
                // To save the brightness mode.
                Settings.System.putInt(resolver,
                        Settings.System.SCREEN_BRIGHTNESS_MODE,
                        autoBrightnessMode);
            }
        } catch (Exception e) {
            // Failures are only logged, so the caller cannot tell whether the mode was saved.
            e.printStackTrace();
        }
    }
}
