/*
 * Confirm-or-cancel dialog that records which of its two buttons closed it, so callers can query
 * the outcome after dismissal with isConfirmed or isCancelled.
 */
package com.baidu.acctbgbedu.widget.sapi.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.baidu.acctbgbedu.R;

public class RecommendDialog extends Dialog implements View.OnClickListener {

    /**
     * Zero until a button is clicked, then 1 for confirm or -1 for cancel; closing any other way
     * leaves both queries false.
     */
    private int result;

    public RecommendDialog(Context context) {
        super(context);
        // The no-title feature is requested in the constructor because window features must be set
        // before setContentView, which runs later in onCreate.
        requestNoTitle();
    }

    private void requestNoTitle() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    public boolean isConfirmed() {
        return 1 == result;
    }

    public boolean isCancelled() {
        return -1 == result;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.sapi_image_recommend_dialog_btn_cancel:
                result = -1;
                dismiss();
                break;
            case R.id.sapi_image_recommend_dialog_btn_confirm:
                result = 1;
                dismiss();
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.layout_sapi_image_recommend_dialog);
        // The window spans the full width, wraps its content in height and gets a transparent
        // background.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(lp);
        getWindow().setBackgroundDrawableResource(R.color.sapi_transparent);
        findViewById(R.id.sapi_image_recommend_dialog_btn_cancel).setOnClickListener(this);
        findViewById(R.id.sapi_image_recommend_dialog_btn_confirm).setOnClickListener(this);
    }
}
