/*
 * Dialog anchored to the bottom of the screen that offers three actions for a stored face: update,
 * delete and cancel. onCreate inflates the menu layout, routes all three buttons to onClick, and
 * styles the window as a full-width sheet with a slide-in animation. onClick forwards the chosen
 * action to the MenuItemClickListener and then closes the dialog.
 */
package com.baidu.acctbgbedu.widget.sapi.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.baidu.acctbgbedu.R;

/**
 * 人脸修改菜单弹出窗口
 */
public class FaceModifyMenuDialog extends Dialog implements View.OnClickListener {

    public FaceModifyMenuDialog(Context context) {
        super(context);
        initDialog();
    }

    private void initDialog() {
        // Window features must be requested before content is set, which happens later in
        // onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    private MenuItemClickListener menuListener;

    public void setMenuListener(MenuItemClickListener menuListener) {
        this.menuListener = menuListener;
    }

    @Override
    public void onClick(View v) {
        // Without a listener, or for an unmatched view id, a click only dismisses the dialog.
        if (menuListener != null) {
            switch (v.getId()) {
                case R.id.face_modify_menu_update_face:
                    menuListener.onUpdateFace();
                    break;
                case R.id.face_modify_menu_delete_face:
                    menuListener.onDeleteFace();
                    break;
                case R.id.face_modify_menu_cancel:
                    menuListener.onCancel();
                    break;
            }
        }
        // Every click dismisses, always after the listener callback has returned.
        dismiss();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_sapi_face_modify_menu_dialog);
        findViewById(R.id.face_modify_menu_update_face).setOnClickListener(this);
        findViewById(R.id.face_modify_menu_delete_face).setOnClickListener(this);
        findViewById(R.id.face_modify_menu_cancel).setOnClickListener(this);
        // The attributes are changed on the window's own params object and written back with
        // setAttributes so that the window applies them.
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.BOTTOM;
        getWindow().setAttributes(params);
        getWindow().setWindowAnimations(R.anim.push_bottom_in);
        // A transparent window background replaces the default dialog frame, so only the layout's
        // own drawing shows.
        getWindow().setBackgroundDrawableResource(R.color.sapi_transparent);
    }

    public interface MenuItemClickListener {
        /**
         * 修改人脸信息
         */
        void onUpdateFace();

        /**
         * 删除人脸信息
         */
        void onDeleteFace();


        /**
         * 不修改人脸
         */
        void onCancel();
    }
}
