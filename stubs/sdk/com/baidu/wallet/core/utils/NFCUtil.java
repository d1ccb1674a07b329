// Stand-in for the wallet SDK's NFCUtil: the device's NFC adapter and foreground dispatch of tag
// intents to the screen in front.
package com.baidu.wallet.core.utils;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.nfc.NfcAdapter;

public final class NFCUtil {

    private static NFCUtil sInstance;

    public static synchronized NFCUtil getInstance() {
        if (sInstance == null) {
            sInstance = new NFCUtil();
        }
        return sInstance;
    }

    public NfcAdapter getNFCAdapter(Context context) {
        return NfcAdapter.getDefaultAdapter(context);
    }

    public void enableForegroundDispatch(Activity activity) {
        NfcAdapter adapter = getNFCAdapter(activity);
        if (adapter == null) {
            return;
        }
        Intent intent = new Intent(activity, activity.getClass()).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        PendingIntent pi = PendingIntent.getActivity(activity, 0, intent, PendingIntent.FLAG_MUTABLE);
        try {
            adapter.enableForegroundDispatch(activity, pi, null, null);
        } catch (Exception e) {
            LogUtil.d("enableForegroundDispatch: " + e);
        }
    }

    public void disableForegroundDispatch(Activity activity) {
        NfcAdapter adapter = getNFCAdapter(activity);
        if (adapter == null) {
            return;
        }
        try {
            adapter.disableForegroundDispatch(activity);
        } catch (Exception e) {
            LogUtil.d("disableForegroundDispatch: " + e);
        }
    }
}
