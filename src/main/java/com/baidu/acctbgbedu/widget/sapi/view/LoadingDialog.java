/*
 * Modal loading dialog built from a fixed layout whose only changeable part is the message text,
 * set either from a string resource or from a literal string.
 */
package com.baidu.acctbgbedu.widget.sapi.view;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.baidu.acctbgbedu.R;

public class LoadingDialog extends Dialog {

    private TextView messageText;

    public LoadingDialog(Context context) {
        super(context, R.style.BeautyDialog);
        initViews();
    }

    private void initViews() {
        setContentView(R.layout.layout_sapi_dialog_loading);
        // Touches outside the dialog do not close it.
        setCanceledOnTouchOutside(false);
        messageText = (TextView) findViewById(R.id.msg_text);
    }

    public void setMessage(int resId) {
        messageText.setText(resId);
    }

    public void setMessage(String message) {
        messageText.setText(message);
    }
}
