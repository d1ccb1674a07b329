/*
 * Outcome kinds that the push service reports with sendResult; the MQTT connection sends ERROR
 * when its connect attempt fails.
 */
package com.melnerio.android.pushclient;

public enum CallResult {
    OK,
    ERROR,
    NO_RESULT
}
