/*
 * Shows the sign-in failure toast. The text is the first element of args, or a built-in default
 * message when args is null or empty.
 */
package com.baidu.acctbgbedu.main.ui;

import android.widget.Toast;

import com.baidu.acctbgbedu.utils.ToastFactory;

class ShowToastTask implements Runnable {
    final SignDialogCallback parent;
    final Object[] args;

    ShowToastTask(SignDialogCallback parent, Object[] args) {
        this.parent = parent;
        this.args = args;
    }

    @Override
    public void run() {
        String result1 = "签到失败了";
        if (args != null && args.length > 0) {
            // Concatenating with an empty string turns a null first element into the text null.
            result1 = "" + args[0];
        }
        ToastFactory.fromText(result1 +
                "", Toast.LENGTH_SHORT).show();
    }
}
