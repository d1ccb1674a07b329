package com.baidu.acctbgbedu.widget.sapi.view;

/**
 * One callback per menu row. It is called before the dialog dismisses itself.
 */
public interface VoiceModifyMenuDialog$MenuItemClickListener {
    void onResetVoice();

    void onResetCode();

    void onCancel();

    void onSwitchOff();

    void onSwitchOn();
}
