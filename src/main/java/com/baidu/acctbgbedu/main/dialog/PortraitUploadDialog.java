/*
 * Shows a full-screen portrait-upload prompt with the user's name. It routes the camera tap and
 * the upload-text tap to a single caller-supplied listener. A tap on the root image only closes
 * the dialog.
 */
package com.baidu.acctbgbedu.main.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baidu.acctbgbedu.R;
import com.baidu.acctbgbedu.utils.AppHelper;

public class PortraitUploadDialog extends AlertDialog {
    View.OnClickListener listener = null;
    private View cameraImageView;
    private View uploadImageTextView;
    private String username;
    private TextView usernameTextView;

    /**
     * R.style.AskDialog gives the dialog its theme. Nothing else is set up until showDialog runs.
     */
    public PortraitUploadDialog(Activity ctx) {
        super(ctx, R.style.AskDialog);
    }

    /**
     * Fails quietly on a null root. The three listener objects keep a reference to this dialog so
     * they can dismiss it and read the listener field.
     */
    private void bindViews(View root) {
        if (root == null) return;

        cameraImageView = root.findViewById(R.id.fupd_camera_image_view);
        usernameTextView = (TextView) root.findViewById(R.id.fupd_username_text_view);
        uploadImageTextView = root.findViewById(R.id.fupd_upload_image_text_view);

        cameraImageView.setOnClickListener(new CameraClickListener(this));

        uploadImageTextView.setOnClickListener(new UploadClickListener(this));

        root.findViewById(R.id.fupd_root_image).setOnClickListener(new RootClickListener(this));
        updateUsername();
    }

    private void updateUsername() {
        if (usernameTextView == null) return;

        usernameTextView.setText("" + username);
    }

    /**
     * Any Throwable from dismiss() is printed and swallowed.
     */
    public void dismissSafely() {
        try {
            dismiss();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs only when the dialog is not already showing. The content view is inflated and set after
     * super.show(). super.show() is called directly because show() is overridden to come back
     * here, and calling it would loop forever.
     */
    public void showDialog(String username,
                           View.OnClickListener listener) {
        this.listener = listener;
        this.username = username;

        if (!isShowing()) {
            try {
                super.show();
            } catch (Throwable ex) {
                ex.printStackTrace();
            }

            View root = AppHelper.inflateLayout(R.layout.fragment_upload_portriat_dialog);
            bindViews(root);
            getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            setContentView(root);
            setCancelable(true);
            setCanceledOnTouchOutside(true);
        }
    }


    @Override
    public void show() {
        // A plain show() displays the dialog with an empty name and no listener, so both action
        // taps only close it.
        showDialog("",null);
    }
}
