/*
 * Two-page alert dialog whose page, message text, three buttons and an optional domain spinner are
 * all set by the caller after construction; the views are looked up once in the constructor.
 */
package com.baidu.acctbgbedu.widget.sapi.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.baidu.acctbgbedu.R;

public class SapiAlertDialog extends Dialog {

    private ViewSwitcher switcher;

    private TextView messageView;

    private Button positiveButton;

    private Button negativeButton;

    private Button neutralButton;

    private LinearLayout spinnerLayout;

    private Spinner domainSpinner;

    public SapiAlertDialog(Context context) {
        super(context, R.style.BeautyDialog);
        initViews();
    }

    private void initViews() {
        setContentView(R.layout.layout_sapi_dialog_alert);
        // Touches outside the dialog do not close it.
        setCanceledOnTouchOutside(false);
        switcher = (ViewSwitcher) findViewById(R.id.view_switcher);
        messageView = (TextView) findViewById(R.id.msg_text);
        positiveButton = (Button) findViewById(R.id.positive_btn);
        negativeButton = (Button) findViewById(R.id.negative_btn);
        neutralButton = (Button) findViewById(R.id.neutral_btn);
        spinnerLayout = (LinearLayout) findViewById(R.id.spinner_layout);
        domainSpinner = (Spinner) findViewById(R.id.domain_spinner);
    }

    /**
     * Out-of-range pages are clamped, so 0 becomes 1 and 5 becomes 2; page 2 shows switcher child
     * 0 and page 1 shows child 1, the reverse of the numbering.
     */
    public void setPage(int page) {
        if (page < 1) {
            page = 1;
        } else if (page > 2) {
            page = 2;
        }
        if (page == 2) {
            switcher.setDisplayedChild(0);
        } else {
            switcher.setDisplayedChild(1);
        }
    }

    /**
     * Makes the spinner row visible and wires it with the given adapter and listener, then selects
     * the given position.
     */
    public void showSpinner(ArrayAdapter adapter,
                            AdapterView.OnItemSelectedListener listener,
                            int position) {
        spinnerLayout.setVisibility(View.VISIBLE);
        domainSpinner.setAdapter(adapter);
        domainSpinner.setOnItemSelectedListener(listener);
        domainSpinner.setSelection(position);
    }

    public void setMessage(String message) {
        messageView.setText(message);
    }

    /**
     * Each button setter replaces the text and the click listener; nothing here dismisses the
     * dialog, so the listener must do that if it is wanted.
     */
    public void setPositiveButton(String text, View.OnClickListener listener) {
        positiveButton.setText(text);
        positiveButton.setOnClickListener(listener);
    }

    public void setNegativeButton(String text, View.OnClickListener listener) {
        negativeButton.setText(text);
        negativeButton.setOnClickListener(listener);
    }

    public void setNeutralButton(String text, View.OnClickListener listener) {
        neutralButton.setText(text);
        neutralButton.setOnClickListener(listener);
    }
}
