// Stand-in for the wallet SDK's EditTextDialog: a title, an input line, a tip and two buttons.
package com.baidu.wallet.base.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

public class EditTextDialog extends Dialog {

    private final TextView mTitle;
    private final EditText mEdit;
    private final TextView mTips;
    private final Button mNegative;
    private final Button mPositive;

    public EditTextDialog(Context context) {
        super(context);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        mTitle = new TextView(context);
        mEdit = new EditText(context);
        mTips = new TextView(context);
        mNegative = new Button(context);
        mNegative.setText(android.R.string.cancel);
        mPositive = new Button(context);
        mPositive.setText(android.R.string.ok);
        root.addView(mTitle);
        root.addView(mEdit);
        root.addView(mTips);
        LinearLayout buttons = new LinearLayout(context);
        buttons.addView(mNegative);
        buttons.addView(mPositive);
        root.addView(buttons);
        setContentView(root);
    }

    public void setTitleText(String text) {
        mTitle.setText(text);
    }

    public void setHint(String hint) {
        mEdit.setHint(hint);
    }

    public void setTipsText(String text) {
        mTips.setText(text);
    }

    public void setText(String text) {
        mEdit.setText(text);
    }

    public String getText() {
        return mEdit.getText().toString();
    }

    public void setSelection(int index) {
        mEdit.setSelection(index);
    }

    public void setTextColor(int color) {
        mEdit.setTextColor(color);
    }

    public void setPositiveBtn(View.OnClickListener listener) {
        mPositive.setOnClickListener(listener);
    }

    public void setNegativeBtn(View.OnClickListener listener) {
        mNegative.setOnClickListener(listener);
    }
}
