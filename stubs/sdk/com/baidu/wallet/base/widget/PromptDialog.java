// Stand-in for the wallet SDK's PromptDialog: a message with a negative and a positive button;
// a button runs its listener, then closes the dialog.
package com.baidu.wallet.base.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class PromptDialog extends Dialog {

    public interface OnClickListener {
        void onClick(PromptDialog dialog);
    }

    private final TextView mMessage;
    private final Button mNegative;
    private final Button mPositive;

    public PromptDialog(Context context) {
        super(context);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        mMessage = new TextView(context);
        mNegative = new Button(context);
        mPositive = new Button(context);
        root.addView(mMessage);
        LinearLayout buttons = new LinearLayout(context);
        buttons.addView(mNegative);
        buttons.addView(mPositive);
        root.addView(buttons);
        setContentView(root);
        setPositiveBtn(android.R.string.ok, null);
        setNegativeBtn(android.R.string.cancel, null);
    }

    public void setMessage(CharSequence msg) {
        mMessage.setText(msg);
    }

    public void setNegativeBtn(int textId, OnClickListener listener) {
        setNegativeBtn(getContext().getString(textId), listener);
    }

    public void setNegativeBtn(String text, OnClickListener listener) {
        bind(mNegative, text, listener);
    }

    public void setPositiveBtn(int textId, OnClickListener listener) {
        setPositiveBtn(getContext().getString(textId), listener);
    }

    public void setPositiveBtn(String text, OnClickListener listener) {
        bind(mPositive, text, listener);
    }

    public void setPositiveBtn(OnClickListener listener) {
        bind(mPositive, mPositive.getText(), listener);
    }

    public void hideNegativeButton() {
        mNegative.setVisibility(View.GONE);
    }

    private void bind(Button button, CharSequence text, final OnClickListener listener) {
        button.setText(text);
        button.setVisibility(View.VISIBLE);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(PromptDialog.this);
                }
                dismiss();
            }
        });
    }
}
