/*
 * Menu dialog pinned to the bottom of the screen that offers five actions. Each tap is routed by
 * view id to one method of the caller's MenuItemClickListener, and the dialog closes after every
 * tap.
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

public class VoiceModifyMenuDialog extends Dialog implements View.OnClickListener {

    /**
     * Optional; when it is null, taps still close the dialog but report nothing.
     */
    private MenuItemClickListener listener;

    public VoiceModifyMenuDialog(Context context) {
        super(context);
        requestNoTitle();
    }

    private void requestNoTitle() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    public void setMenuItemClickListener(MenuItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View view) {
        if (listener != null) {
            switch (view.getId()) {
                case R.id.voice_modify_menu_reset_voice:
                    listener.onResetVoice();
                    break;
                case R.id.voice_modify_menu_reset_code:
                    listener.onResetCode();
                    break;
                case R.id.voice_modify_menu_switch_off:
                    listener.onSwitchOff();
                    break;
                case R.id.voice_modify_menu_switch_on:
                    listener.onSwitchOn();
                    break;
                case R.id.voice_modify_menu_cancel:
                    listener.onCancel();
                    break;
            }
        }

        // Runs for every tap, with or without a listener and for any view id, so each button
        // closes the menu once its callback returns.
        dismiss();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_sapi_voice_modify_menu_dialog);
        findViewById(R.id.voice_modify_menu_reset_voice).setOnClickListener(this);
        findViewById(R.id.voice_modify_menu_reset_code).setOnClickListener(this);
        findViewById(R.id.voice_modify_menu_cancel).setOnClickListener(this);
        findViewById(R.id.voice_modify_menu_switch_off).setOnClickListener(this);
        findViewById(R.id.voice_modify_menu_switch_on).setOnClickListener(this);
        // The window is full-width, wraps its height, sits at the bottom gravity, uses the
        // portraitPopupAnimation window animations and has a transparent background.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.BOTTOM;
        getWindow().setAttributes(lp);
        getWindow().setWindowAnimations(R.style.portraitPopupAnimation);
        getWindow().setBackgroundDrawableResource(R.color.sapi_transparent);
    }

    /**
     * Callbacks for the five menu buttons, one per view id; onCancel fires only for the cancel
     * button, not when the dialog is closed some other way.
     */
    public interface MenuItemClickListener {
        void onResetVoice();

        void onResetCode();

        void onCancel();

        void onSwitchOff();

        void onSwitchOn();
    }
}
