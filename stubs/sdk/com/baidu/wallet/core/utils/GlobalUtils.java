// Stand-in for the wallet SDK's GlobalUtils: shows and dismisses an activity's managed dialogs
// without throwing, and shows toasts.
package com.baidu.wallet.core.utils;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.baidu.wallet.core.beans.BeanActivity;

public final class GlobalUtils {

    private GlobalUtils() {
    }

    public static void safeShowDialog(Activity activity, int id, String msg) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        if (!TextUtils.isEmpty(msg) && activity instanceof BeanActivity) {
            ((BeanActivity) activity).mDialogMsg = msg;
        }
        try {
            activity.showDialog(id);
        } catch (Exception e) {
            LogUtil.d("safeShowDialog " + id + ": " + e);
        }
    }

    public static void safeDismissDialog(Activity activity, int id) {
        if (activity == null) {
            return;
        }
        try {
            activity.dismissDialog(id);
        } catch (Exception e) {
            // The dialog was never shown.
        }
    }

    public static void toast(Context context, CharSequence msg) {
        if (context != null && !TextUtils.isEmpty(msg)) {
            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
        }
    }
}
