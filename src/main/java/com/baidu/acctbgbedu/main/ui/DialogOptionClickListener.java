/*
 * Click handler for a dialog option. Only the option at index 0 starts the asynchronous video
 * download with flag and six values, then closes the dialog.
 */
package com.baidu.acctbgbedu.main.ui;

import android.app.AlertDialog;
import android.view.View;

class DialogOptionClickListener implements View.OnClickListener {
    final SecondActivity activity;
    final int index;
    final String[] values;
    final boolean flag;
    final AlertDialog dialog;

    DialogOptionClickListener(SecondActivity activity, int index, String[] values, boolean flag, AlertDialog dialog) {
        this.activity = activity;
        this.index = index;
        this.values = values;
        this.flag = flag;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Any other index does nothing and leaves the dialog open.
        if (index == 0) {
            // values must hold at least six entries, used in order; fewer throws
            // ArrayIndexOutOfBoundsException.
            activity.downloadVideoAsync(flag, values[0], values[1], values[2],
                    values[3], values[4], values[5]);
            dialog.dismiss();
        }
    }
}
