/*
 * Static helpers for dialogs and toasts: one closes a dialog only while it and its activity are
 * still usable, the other builds a short toast from a custom layout with an icon and two text
 * lines.
 */
package com.baidu.acctbgbedu.widget.sapi.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.acctbgbedu.R;
import com.baidu.sapi2.utils.L;

public class DialogUtils {

    public static void dismissDialog(Activity activity, Dialog dialog) {
        // A null activity is rejected outright, while a null dialog is simply skipped.
        if (activity == null) {
            throw new IllegalArgumentException("Activity must not be null");
        }

        // Dismiss only when the dialog is showing and the activity is not finishing; any exception
        // thrown by dismiss is logged and swallowed.
        if (dialog != null && !activity.isFinishing() && dialog.isShowing()) {
            try {
                dialog.dismiss();
            } catch (Exception e) {
                L.e(e);
            }
        }
    }

    public static void showToast(Context context, Drawable icon, String abstractLine, String detailLine) {
        Toast toast = new Toast(context);
        View contentView = View.inflate(context, R.layout.layout_sapi_toast, null);
        toast.setView(contentView);
        TextView abstractLineView = (TextView) contentView.findViewById(R.id.toast_abstract_line);
        // The icon is drawn to the left of the first line at its intrinsic size.
        abstractLineView.setCompoundDrawablesWithIntrinsicBounds(icon, null, null, null);
        abstractLineView.setText(abstractLine);
        TextView detailLineView = (TextView) contentView.findViewById(R.id.toast_detail_line);
        detailLineView.setText(detailLine);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.show();
    }
}
