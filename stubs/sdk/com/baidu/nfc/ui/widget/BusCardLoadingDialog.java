// Stand-in for the NFC plug-in's BusCardLoadingDialog: the "keep the card still" progress dialog
// shown while the card is written.
package com.baidu.nfc.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.widget.ProgressBar;

public class BusCardLoadingDialog extends Dialog {

    public BusCardLoadingDialog(Context context) {
        super(context);
        setContentView(new ProgressBar(context));
        setCancelable(false);
    }
}
